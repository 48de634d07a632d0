package com.q1.sdk.entity;

/**
 * 分享结果，code 为 SUCCESS 时分享成功
 */
public class ThirdShareResult {

    public static final int SUCCESS = 0;

    private final int code;
    private final String msg;
    private final int platform;

    public ThirdShareResult(int code, String msg, int platform) {
        this.code = code;
        this.msg = msg;
        this.platform = platform;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getPlatform() {
        return platform;
    }

    @Override
    public String toString() {
        return "ThirdShareResult{code=" + code + ", msg='" + msg + "', platform=" + platform + "}";
    }
}
