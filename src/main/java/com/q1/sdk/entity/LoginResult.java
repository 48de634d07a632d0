package com.q1.sdk.entity;

/**
 * 登录结果，code 为 SUCCESS 时带有用户 id 与 token
 */
public class LoginResult {

    public static final int SUCCESS = 0;

    private final int code;
    private final String msg;
    private final String uid;
    private final String token;

    public LoginResult(int code, String msg, String uid, String token) {
        this.code = code;
        this.msg = msg;
        this.uid = uid;
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginResult{code=" + code + ", msg='" + msg + "', uid='" + uid + "', token='" + token + "'}";
    }
}
