package com.q1.sdk.entity;

/**
 * 支付结果，code 为 SUCCESS 时已支付
 */
public class PaymentResult {

    public static final int SUCCESS = 0;

    private final int code;
    private final String msg;
    private final String orderId;

    public PaymentResult(int code, String msg, String orderId) {
        this.code = code;
        this.msg = msg;
        this.orderId = orderId;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        return "PaymentResult{code=" + code + ", msg='" + msg + "', orderId='" + orderId + "'}";
    }
}
