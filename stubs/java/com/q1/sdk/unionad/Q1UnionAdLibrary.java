// Stand-in for the union ad library, an outside ad service: no ad is fetched or drawn. It
// remembers which placements were loaded; showing a loaded one reports shown (and, for a reward
// video, the reward) then closed, showing one not loaded reports an error.
package com.q1.sdk.unionad;

import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;

import java.util.HashSet;
import java.util.Set;

public class Q1UnionAdLibrary {

    public static final int CODE_NOT_LOADED = -1;
    private static final Set<String> LOADED = new HashSet<>();

    public static synchronized void loadAd(UnionAdParam param, DefaultAdCallback callback) {
        LOADED.add(param.getPlacementId());
        callback.onAdLoaded(param);
    }

    public static synchronized void showAd(UnionAdParam param, DefaultAdCallback callback) {
        if (!LOADED.remove(param.getPlacementId())) {
            callback.onError(param, CODE_NOT_LOADED, "ad " + param.getPlacementId() + " not loaded");
            return;
        }
        callback.onAdShow(param);
        if (param.getAdType() == UnionAdParam.TYPE_REWARD_VIDEO) {
            callback.onReward(param);
        }
        callback.onAdClose(param);
    }

    public static void loadAndShowAD(UnionAdParam param, DefaultAdCallback callback) {
        loadAd(param, callback);
        showAd(param, callback);
    }
}
