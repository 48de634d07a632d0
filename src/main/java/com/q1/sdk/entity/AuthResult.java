/*
 * Carries a real-name authentication result as a code and message, nothing more.
 */
package com.q1.sdk.entity;

/**
 * 实名认证结果
 */
public class AuthResult extends BaseResult {

    public AuthResult(int code, String msg) {
        super(code, msg);
    }
}
