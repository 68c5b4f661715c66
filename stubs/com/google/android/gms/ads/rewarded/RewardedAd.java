// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, 20+ API), which no registry serves:
// only the members this app calls. Nothing is loaded from a network; see StandInAdServer.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAdServer;

public abstract class RewardedAd extends StandInAdServer.FullScreenAd {
    private OnUserEarnedRewardListener rewardListener;

    RewardedAd(String adUnitId, StandInAdServer.Fill fill) {
        super(adUnitId, fill);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandInAdServer.load(adUnitId, callback, fill -> new RewardedAd(adUnitId, fill) {
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
        showAd(activity);
    }

    /** The reward is earned when the ad is watched to its end, before it closes. */
    @Override
    protected void dismiss() {
        OnUserEarnedRewardListener listener = rewardListener;
        rewardListener = null;
        if (listener != null) {
            listener.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    // The amount is always 1 here, unlike the Mobile Ads SDK, where it comes from
                    // the reward set for the ad unit.
                    return 1;
                }

                @Override
                public String getType() {
                    return "";
                }
            });
        }
        super.dismiss();
    }
}
