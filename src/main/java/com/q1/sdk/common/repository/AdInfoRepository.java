/*
 * Holds the ad attribution pair: both values are set together in one call and read back
 * separately, and both are null until set.
 */
package com.q1.sdk.common.repository;

/**
 * 广告归因的 radid 与 rsid，随每条上报发送
 */
public class AdInfoRepository {

    private String radid;
    private String rsid;

    public void setRadidAndRsid(String radid, String rsid) {
        this.radid = radid;
        this.rsid = rsid;
    }

    public String getRadid() {
        return radid;
    }

    public String getRsid() {
        return rsid;
    }
}
