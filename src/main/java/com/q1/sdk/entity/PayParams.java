/*
 * Immutable payment request carrying the game's order id, product id and name, and a price, all
 * fixed at construction.
 */
package com.q1.sdk.entity;

/**
 * 支付参数：游戏订单号、商品与价格（分）
 */
public class PayParams {

    private final String orderId;
    private final String productId;
    private final String productName;
    /**
     * An int in fen, so 600 stands for 6.00.
     */
    private final int price;

    public PayParams(String orderId, String productId, String productName, int price) {
        this.orderId = orderId;
        this.productId = productId;
        this.productName = productName;
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }
}
