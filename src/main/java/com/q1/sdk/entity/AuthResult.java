package com.q1.sdk.entity;

/**
 * 实名认证结果，code 为 SUCCESS 时认证成功
 */
public class AuthResult {

    public static final int SUCCESS = 0;

    private final int code;
    private final String msg;

    public AuthResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AuthResult{code=" + code + ", msg='" + msg + "'}";
    }
}
