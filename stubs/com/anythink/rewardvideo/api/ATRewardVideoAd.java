// Stand-in for TopOn's (AnyThink) com.anythink.rewardvideo.api.ATRewardVideoAd (not served by any
// registry). Loads nothing from a network: a load succeeds on the main thread, and show() plays
// no video but reports start, end, reward and close to the listener, in that order.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(placementId, "RewardedVideo");
        if (!ready) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayFailed(new AdError(-1, "No ad ready to show"), info);
                }
            });
            return;
        }
        ready = false;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
