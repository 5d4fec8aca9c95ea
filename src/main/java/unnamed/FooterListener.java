package unnamed;

/**
 * What a RefreshFooter reports to. Nothing in the app supplies a footer of its own, so it asks
 * for no callbacks yet.
 */
public interface FooterListener {
}
