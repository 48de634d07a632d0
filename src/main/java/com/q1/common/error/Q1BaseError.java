/*
 * An exception whose text is the description, then ": ", then the error text.
 */
package com.q1.common.error;

/**
 * SDK 的错误：说明加上 ErrorMessage 中的错误信息
 */
public class Q1BaseError extends Exception {

    public Q1BaseError(String message, String errorMessage) {
        super(message + ": " + errorMessage);
    }
}
