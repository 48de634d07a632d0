/*
 * Share result that adds the platform shared to; toString appends it, for example ", platform=3".
 */
package com.q1.sdk.entity;

/**
 * 分享结果与分享平台
 */
public class ThirdShareResult extends BaseResult {

    private final int platform;

    public ThirdShareResult(int code, String msg, int platform) {
        super(code, msg);
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }

    @Override
    protected String extra() {
        return ", platform=" + platform;
    }
}
