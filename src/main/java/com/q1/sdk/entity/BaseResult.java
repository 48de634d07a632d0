/*
 * Immutable code-and-message result whose toString names the runtime subclass and appends whatever
 * that subclass's extra returns.
 */
package com.q1.sdk.entity;

/**
 * 回调给游戏的结果：code 为 SUCCESS 时成功，msg 为说明
 */
public class BaseResult {

    public static final int SUCCESS = 0;

    private final int code;
    private final String msg;

    public BaseResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The fields a subclass adds, for toString.
     */
    protected String extra() {
        return "";
    }

    @Override
    public String toString() {
        // For example, BaseResult(0, "ok") prints BaseResult{code=0, msg='ok'}, with extra adding
        // nothing.
        return getClass().getSimpleName() + "{code=" + code + ", msg='" + msg + "'" + extra() + "}";
    }
}
