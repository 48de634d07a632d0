/*
 * Login result that adds a user id and token to the code and message.
 */
package com.q1.sdk.entity;

/**
 * 登录结果，成功时带有用户 id 与 token
 */
public class LoginResult extends BaseResult {

    private final String uid;
    private final String token;

    public LoginResult(int code, String msg, String uid, String token) {
        super(code, msg);
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    /**
     * Adds uid and token to BaseResult's toString, for example ", uid='u1', token='t1'".
     */
    @Override
    protected String extra() {
        return ", uid='" + uid + "', token='" + token + "'";
    }
}
