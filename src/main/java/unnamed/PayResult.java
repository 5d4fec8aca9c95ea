/*
 * Turns a payment answer into three strings: the status, the memo, and the order id the caller
 * passes in. The map constructor reads Alipay's result, and the two-argument one builds a result
 * locally.
 */
package unnamed;

import java.util.Map;

/**
 * Alipay's answer to one order: resultStatus ("9000" is paid) and memo, kept with the id of the
 * order that was paid, so the payment can be checked with the server.
 */
public class PayResult {
    private String resultStatus;
    private String memo;
    private String orderInfo;

    /**
     * Reads the result map that PayTask.payV2 returns for the given order.
     */
    public PayResult(Map<String, String> result, String orderInfo) {
        // A key missing from the map leaves its field null.
        this.resultStatus = result.get("resultStatus");
        this.memo = result.get("memo");
        this.orderInfo = orderInfo;
    }

    /**
     * A result made without Alipay, e.g. when the order could not be created.
     */
    public PayResult(String resultStatus, String memo) {
        // orderInfo stays null for a result made this way.
        this.resultStatus = resultStatus;
        this.memo = memo;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * The id of the paid order.
     */
    public String getOrderInfo() {
        return orderInfo;
    }
}
