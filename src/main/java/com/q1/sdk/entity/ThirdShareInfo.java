/*
 * Share request whose title, content and url are fixed at construction, while platform and source
 * stay mutable and default to 0 until set.
 */
package com.q1.sdk.entity;

/**
 * 分享内容、分享平台与发起来源（2 为 SDK 的分享弹窗）
 */
public class ThirdShareInfo {

    private final String title;
    private final String content;
    private final String url;
    /**
     * Left at 0 until setPlatform is called; ThirdShareResult reports a platform back as its own
     * int.
     */
    private int platform;
    private int source;

    public ThirdShareInfo(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
