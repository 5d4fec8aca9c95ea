/*
 * Supplies a presenter; PresenterLoader calls create only while it holds none.
 */
package unnamed;

/**
 * Creates a screen's presenter.
 */
public interface PresenterFactory<P> {
    P create();
}
