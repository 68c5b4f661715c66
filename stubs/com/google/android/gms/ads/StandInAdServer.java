// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, 20+ API), which no registry serves:
// only the members this app calls. Nothing is loaded from a network; see StandInAdServer.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Not part of the SDK's API: the stand-in's "ad server". Every ad request is recorded and answered on
 * the main thread through the callback the caller registered: with no fill (error code 3), unless a
 * test's own call to {@link #fill} supplied an ad for that unit id.
 */
public final class StandInAdServer {

    /** What a supplied ad carries. */
    public static final class Fill {
        public long valueMicros;
        public String currencyCode = "USD";
        public String headline;
        public String body;
        public String callToAction;
        public String advertiser;
    }

    private static final Map<String, Fill> fills = new HashMap<>();
    public static final List<String> requests = new ArrayList<>();
    public static final List<String> shown = new ArrayList<>();
    static FullScreenAd showing;

    private StandInAdServer() {
    }

    /** Supplies an ad to every later request for the unit id, until {@link #clear}. */
    public static synchronized Fill fill(String adUnitId) {
        Fill fill = new Fill();
        fills.put(adUnitId, fill);
        return fill;
    }

    public static synchronized void clear() {
        fills.clear();
        requests.clear();
        shown.clear();
        showing = null;
    }

    /** Closes the full-screen ad on screen (a rewarded ad grants its reward first). */
    public static boolean dismissShowing() {
        FullScreenAd ad = showing;
        if (ad == null) return false;
        showing = null;
        ad.dismiss();
        return true;
    }

    /** Records a request and returns the ad supplied for it, or null (no fill). */
    public static synchronized Fill answer(String adUnitId) {
        requests.add(adUnitId);
        return fills.get(adUnitId);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN, null);
    }

    public interface Maker<T> {
        T make(Fill fill);
    }

    /** Answers a full-screen ad load through its callback, on the main thread. */
    public static <T> void load(String adUnitId, AdLoadCallback<T> callback, Maker<T> maker) {
        Fill fill = answer(adUnitId);
        post(() -> {
            if (fill == null) callback.onAdFailedToLoad(noFill());
            else callback.onAdLoaded(maker.make(fill));
        });
    }

    /** Shared show/dismiss/paid-event logic of the full-screen formats. */
    public abstract static class FullScreenAd {
        final String adUnitId;
        protected final Fill fill;
        final ResponseInfo responseInfo = new ResponseInfo(null);
        FullScreenContentCallback fullScreenContentCallback;
        OnPaidEventListener onPaidEventListener;
        private boolean used;

        protected FullScreenAd(String adUnitId, Fill fill) {
            this.adUnitId = adUnitId;
            this.fill = fill;
        }

        protected void showAd(android.app.Activity activity) {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (used || activity == null) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(0, used ? "The ad has already been shown." : "No activity.", MobileAds.ERROR_DOMAIN));
                }
                return;
            }
            used = true;
            shown.add(adUnitId);
            showing = this;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            OnPaidEventListener paid = onPaidEventListener;
            if (paid != null && fill.valueMicros > 0) {
                paid.onPaidEvent(new AdValue(AdValue.PrecisionType.ESTIMATED, fill.currencyCode, fill.valueMicros));
            }
        }

        protected void dismiss() {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) callback.onAdDismissedFullScreenContent();
        }

        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public FullScreenContentCallback getFullScreenContentCallback() {
            return fullScreenContentCallback;
        }

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            fullScreenContentCallback = callback;
        }

        public OnPaidEventListener getOnPaidEventListener() {
            return onPaidEventListener;
        }

        public void setOnPaidEventListener(OnPaidEventListener listener) {
            onPaidEventListener = listener;
        }
    }
}
