// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, 20+ API), which no registry serves:
// only the members this app calls. Nothing is loaded from a network; see StandInAdServer.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Loads native ads; a load is answered through the registered listeners (see StandInAdServer). */
public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        StandInAdServer.Fill fill = StandInAdServer.answer(adUnitId);
        StandInAdServer.post(() -> {
            loading = false;
            if (fill == null) {
                if (adListener != null) adListener.onAdFailedToLoad(StandInAdServer.noFill());
                return;
            }
            NativeAd ad = new NativeAd(adUnitId, fill, adListener);
            if (nativeAdListener != null) nativeAdListener.onNativeAdLoaded(ad);
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * The context goes unused in this stub.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            // The options are ignored in this stub, unlike the SDK, which applies them to the
            // native ads it loads.
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
