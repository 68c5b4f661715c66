/*
 * Connects a Smaato BannerView to Google Mobile Ads mediation. loadAd stores the load callback,
 * builds a BannerView with auto-reload off, registers this object as its listener, tags it with
 * mediation metadata and starts the request. The view answers through the EventListener methods. A
 * load hands the view to the load callback and keeps the banner callback that comes back. Failures
 * and expiry go to onFailure, and clicks and impressions go to the banner callback once it exists.
 * onDestroy detaches and destroys the view and clears all three fields, so any later event meets a
 * null check and does nothing.
 */
package com.smaato.sdk.adapters.admob.banner;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.smaato.sdk.adapters.admob.SMAAdError;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.util.Objects;

public class SMAAdMobBannerViewAd implements BannerView.EventListener {

    private static final String TAG = "SMAAdMobBannerViewAd";

    /**
     * Set by loadAd and cleared by onDestroy; every load outcome, including expiry, is reported
     * through it.
     */
    @Nullable
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;
    /**
     * Stays null until onSuccess returns in completeLoad, so clicks or impressions before then are
     * not forwarded.
     */
    @Nullable
    private MediationBannerAdCallback bannerAdCallback;
    /**
     * The view created by the latest loadAd; it is also what the MediationBannerAd handed to
     * onSuccess returns as its view.
     */
    BannerView bannerView;

    public void loadAd(@NonNull final String adSpaceId,
                       @NonNull final BannerAdSize adSize,
                       @NonNull final Context context,
                       @NonNull final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {

        this.mediationAdLoadCallback = mediationAdLoadCallback;

        bannerView = new BannerView(context);
        // Turns off the SDK's timed reload, so this view requests ads only through the explicit
        // loadAd call below.
        bannerView.setAutoReloadInterval(AutoReloadInterval.DISABLED);
        // Registered before loadAd so the load result reaches this object.
        bannerView.setEventListener(this);

        Log.d(TAG, "Load Smaato banner ad...");

        bannerView.setMediationAdapterVersion("20.3.0");
        Log.i("GoogleApiAvailability", "20.3.0");
        bannerView.setMediationNetworkSDKVersion("20.3.0");
        bannerView.setMediationNetworkName("SMAAdMobSmaatoBannerAdapter");

        // The result comes back through onAdLoaded, onAdFailedToLoad or onAdTTLExpired, not as a
        // return value.
        bannerView.loadAd(adSpaceId, adSize);
    }

    @Override
    public void onAdLoaded(@NonNull final BannerView bannerView) {
        Log.d(TAG, "Smaato banner ad loaded.");
        // If onDestroy has already cleared the load callback, a late load is ignored.
        Objects.onNotNull(mediationAdLoadCallback, callback -> completeLoad(this, bannerView, callback));
    }

    private static void completeLoad(SMAAdMobBannerViewAd ad, BannerView view, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        // The MediationBannerAd lambda returns the loaded view; the callback returned by onSuccess
        // is saved for click and impression reporting.
        ad.bannerAdCallback = callback.onSuccess(() -> view);
    }

    @Override
    public void onAdFailedToLoad(@NonNull final BannerView bannerView, @NonNull final BannerError bannerError) {
        final String errorMessage = "Smaato banner ad failed to load. Error: " + bannerError.toString();
        Log.e(TAG, errorMessage);
        // The error is mapped through createAdError, so it keeps its category, unlike expiry.
        Objects.onNotNull(mediationAdLoadCallback, callback -> failLoadWithError(bannerError, errorMessage, callback));
    }

    private static void failLoadWithError(BannerError bannerError, String errorMessage, MediationAdLoadCallback callback) {
        callback.onFailure(createAdError(bannerError, errorMessage));
    }

    @Override
    public void onAdTTLExpired(@NonNull final BannerView bannerView) {
        Log.d(TAG, "Smaato banner ad expired.");
        // Expiry always reaches the load callback as an invalid-request failure, whatever state
        // the ad is in.
        Objects.onNotNull(mediationAdLoadCallback, callback -> {
            final String errorMessage = "Smaato banner ad expired.";
            failLoadWithMessage(errorMessage, callback);
        });
    }

    @Override
    public void onAdClicked(@NonNull final BannerView bannerView) {
        Log.d(TAG, "Smaato banner ad clicked.");
        // One click reports three events in this order: opened, clicked, left application. Each is
        // skipped while no banner callback is held.
        Objects.onNotNull(bannerAdCallback, MediationBannerAdCallback::onAdOpened);
        Objects.onNotNull(bannerAdCallback, MediationBannerAdCallback::reportAdClicked);
        Objects.onNotNull(bannerAdCallback, MediationBannerAdCallback::onAdLeftApplication);
    }

    @Override
    public void onAdImpression(@NonNull final BannerView bannerView) {
        Objects.onNotNull(bannerAdCallback, MediationBannerAdCallback::reportAdImpression);
    }

    public void onDestroy() {
        // Guards against onDestroy being called before loadAd or called twice.
        if (bannerView != null) {
            // The listener is removed first, so events raised while the view is destroyed do not
            // reach this object.
            bannerView.setEventListener(null);
            bannerView.destroy();
        }
        this.mediationAdLoadCallback = null;
        this.bannerAdCallback = null;
        this.bannerView = null;
    }


    /**
     * Maps BannerError to an AdError code, for example NO_AD_AVAILABLE to 3, NETWORK_ERROR to 2
     * and INVALID_REQUEST to 1. Any other value gets 0. All use the same domain string.
     */
    public static AdError createAdError(@NonNull BannerError bannerError, String errorMessage) {
        switch (bannerError) {
            case INVALID_REQUEST:
                return new AdError(1, errorMessage, "com.smaato.android.sdk");
            case NO_AD_AVAILABLE:
                return new AdError(3, errorMessage, "com.smaato.android.sdk");
            case NETWORK_ERROR:
                return new AdError(2, errorMessage, "com.smaato.android.sdk");
            default:
                return new AdError(0, errorMessage, "com.smaato.android.sdk");
        }
    }

    /**
     * Ignores the cause and always reports an invalid-request error built by SMAAdError with the
     * given message.
     */
    public static void failLoadWithMessage(String errorMessage, MediationAdLoadCallback callback) {
        callback.onFailure(SMAAdError.createInvalidRequestError(errorMessage));
    }

}
