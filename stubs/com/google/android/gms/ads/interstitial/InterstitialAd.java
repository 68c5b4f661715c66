// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, 20+ API), which no registry serves:
// only the members this app calls. Nothing is loaded from a network; see StandInAdServer.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAdServer;

public abstract class InterstitialAd extends StandInAdServer.FullScreenAd {

    InterstitialAd(String adUnitId, StandInAdServer.Fill fill) {
        super(adUnitId, fill);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // The context and request go unused in this stub, unlike the SDK, which loads with them.
        StandInAdServer.load(adUnitId, callback, fill -> new InterstitialAd(adUnitId, fill) {
        });
    }

    public void show(Activity activity) {
        showAd(activity);
    }
}
