// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, 20+ API), which no registry serves:
// only the members this app calls. Nothing is loaded from a network; see StandInAdServer.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAdServer;

/** A native ad whose assets are the ones a test supplied (see StandInAdServer.Fill). */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    private final String adUnitId;
    private final StandInAdServer.Fill fill;
    private final AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean recorded;

    public NativeAd(String adUnitId, StandInAdServer.Fill fill, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.fill = fill;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return fill.headline;
    }

    public String getBody() {
        return fill.body;
    }

    public String getCallToAction() {
        return fill.callToAction;
    }

    public String getAdvertiser() {
        return fill.advertiser;
    }

    public Image getIcon() {
        // Always null in this stub, unlike the SDK, which returns the ad's icon when it has one.
        return null;
    }

    public ResponseInfo getResponseInfo() {
        // Always null in this stub, unlike the SDK, which returns the ad's response details.
        return null;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /** Called when a NativeAdView shows this ad: the impression. */
    void recordImpression() {
        if (recorded) return;
        recorded = true;
        StandInAdServer.shown.add(adUnitId);
        if (adListener != null) adListener.onAdImpression();
        if (onPaidEventListener != null && fill.valueMicros > 0) {
            onPaidEventListener.onPaidEvent(new AdValue(AdValue.PrecisionType.ESTIMATED, fill.currencyCode, fill.valueMicros));
        }
    }

    /**
     * Empty in this stub, unlike the SDK, where it releases the ad's resources.
     */
    public void destroy() {
    }
}
