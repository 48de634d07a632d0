package com.q1.sdk.entity;

/**
 * 账号绑定（游客升级）结果，code 为 SUCCESS 时绑定成功
 */
public class BindingResult {

    public static final int SUCCESS = 0;

    private final int code;
    private final String msg;

    public BindingResult(int code, String msg) {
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
        return "BindingResult{code=" + code + ", msg='" + msg + "'}";
    }
}
