/*
 * Callback that receives the amount picked on a wheel, as a float.
 */
package unnamed;

/**
 * Told the amount chosen on a wheel.
 */
public interface AmountListener {
    void onAmountSelected(float amount);
}
