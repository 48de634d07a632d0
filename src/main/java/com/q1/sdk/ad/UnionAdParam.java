/*
 * Immutable pair of an ad placement ID and an ad type code, such as TYPE_REWARD_VIDEO. It is the
 * argument every DefaultAdCallback method receives.
 */
package com.q1.sdk.ad;

/**
 * 广告请求参数：广告位与广告类型
 */
public class UnionAdParam {

    /**
     * 激励视频：看完后有奖励回调
     */
    public static final int TYPE_REWARD_VIDEO = 1;

    private final String placementId;
    private final int adType;

    public UnionAdParam(String placementId, int adType) {
        this.placementId = placementId;
        this.adType = adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAdType() {
        return adType;
    }
}
