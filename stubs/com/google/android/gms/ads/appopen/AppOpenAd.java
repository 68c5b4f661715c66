// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, 20+ API), which no registry serves:
// only the members this app calls. Nothing is loaded from a network; see StandInAdServer.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAdServer;

public abstract class AppOpenAd extends StandInAdServer.FullScreenAd {

    AppOpenAd(String adUnitId, StandInAdServer.Fill fill) {
        super(adUnitId, fill);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        // The context and request go unused in this stub, unlike the SDK, which loads with them.
        StandInAdServer.load(adUnitId, callback, fill -> new AppOpenAd(adUnitId, fill) {
        });
    }

    public void show(Activity activity) {
        showAd(activity);
    }
}
