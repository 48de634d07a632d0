/*
 * Carries an account binding result as a code and message, with no extra fields.
 */
package com.q1.sdk.entity;

/**
 * 账号绑定（游客升级）结果
 */
public class BindingResult extends BaseResult {

    public BindingResult(int code, String msg) {
        super(code, msg);
    }
}
