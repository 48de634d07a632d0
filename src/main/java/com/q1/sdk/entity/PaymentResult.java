/*
 * Payment result that echoes the game's order id beside the code and message.
 */
package com.q1.sdk.entity;

/**
 * 支付结果，成功时已支付；带回游戏的订单号
 */
public class PaymentResult extends BaseResult {

    private final String orderId;

    public PaymentResult(int code, String msg, String orderId) {
        super(code, msg);
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Renders inside toString as, for example, ", orderId='A1'".
     */
    @Override
    protected String extra() {
        return ", orderId='" + orderId + "'";
    }
}
