/*
 * Callback for a PayDialog's result: the extra, the product and the payment method used.
 */
package unnamed;

/**
 * Told which balance a PayDialog was paid from.
 */
public interface DialogListener {
    void onPayResult(String extra, int productId, String productName, String payMethod);
}
