/*
 * Connects a Smaato interstitial to Google Mobile Ads mediation. loadAd stores the load callback,
 * sets mediation metadata through static calls on InterstitialBase, and starts a load with this
 * object as the event listener. When the ad loads, onSuccess gets a MediationInterstitialAd whose
 * show step displays the Smaato ad on an Activity. The interstitial callback that comes back is
 * kept and receives the opened, impression, click and close events. Errors go to one of the two
 * callbacks depending on whether the interstitial callback exists yet. onDestroy clears both
 * callbacks, after which every event is dropped by its null check.
 */
package com.smaato.sdk.adapters.admob.interstitial;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.smaato.sdk.adapters.admob.SMAAdError;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialBase;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

public class SMAAdMobInterstitialAd
        implements EventListener {

    private static final String TAG = "SMAAdMobInterstitialAd";

    /**
     * Set by loadAd and cleared by onDestroy; it receives load success, load failures, expiry and
     * show-time context failures.
     */
    @Nullable
    private MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback;
    /**
     * Non-null only between a successful onSuccess and onDestroy; its presence decides whether
     * onAdError is a show failure or a load failure.
     */
    @Nullable
    private MediationInterstitialAdCallback mediationInterstitialAdCallback;

    public void loadAd(@NonNull final String adSpaceId,
                       @NonNull final String bidResponse,
                       @NonNull final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        Log.d(TAG, "Load Smaato interstitial ad...");
        this.mediationAdLoadCallback = mediationAdLoadCallback;

        // These are static calls, so the metadata is set on InterstitialBase itself rather than on
        // the ad being loaded.
        InterstitialBase.setMediationAdapterVersion("20.3.0");
        InterstitialBase.setMediationNetworkSDKVersion("20.3.0");
        InterstitialBase.setMediationNetworkName("SMAAdMobSmaatoInterstitialAdapter");

        // Only the ad space id is passed to the load; the outcome comes back through onAdLoaded or
        // onAdFailedToLoad.
        Interstitial.loadAd(adSpaceId, this);
    }

    @Override
    public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad loaded.");
        // A load that finishes after onDestroy meets a null callback and is ignored.
        Objects.onNotNull(mediationAdLoadCallback, callback -> completeLoad(this, interstitialAd, callback));
    }

    private static void completeLoad(SMAAdMobInterstitialAd ad, InterstitialAd interstitialAd, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        // The lambda runs when mediation asks for the ad to be shown with a Context; it shows the
        // ad only if that context is an Activity.
        ad.mediationInterstitialAdCallback = callback.onSuccess(context -> {
            if (context instanceof Activity) {
                interstitialAd.showAd((Activity) context);
            } else {
                Log.e(TAG, "Failed to show Smaato Interstitial ad due to not initialised interstitialAd and/or activity objects");
                // A non-Activity context is reported through the load callback's onFailure as an
                // invalid-request error, not through the interstitial callback.
                callback.onFailure(SMAAdError.createInvalidRequestError("Failed to show Smaato Interstitial ad due to not initialised interstitialAd and/or activity objects"));
            }
        });
    }

    @Override
    public void onAdFailedToLoad(@NonNull final InterstitialRequestError interstitialRequestError) {
        // The message uses the InterstitialError held inside the request error, and create maps
        // that same error to a code.
        final String errorMessage = "Smaato interstitial ad failed to load. Error: " + interstitialRequestError.getInterstitialError().toString();
        Log.d(TAG, errorMessage);
        Objects.onNotNull(mediationAdLoadCallback, callback -> failLoadWithRequestError(this, interstitialRequestError, errorMessage, callback));
    }

    private static void failLoadWithRequestError(SMAAdMobInterstitialAd ad, InterstitialRequestError interstitialRequestError, String errorMessage, MediationAdLoadCallback callback) {
        // Maps the inner InterstitialError with create, so request failures and later ad errors
        // share one code table.
        callback.onFailure(ad.create(interstitialRequestError.getInterstitialError(), errorMessage));
    }

    @Override
    public void onAdError(@NonNull final InterstitialAd interstitialAd, @NonNull final InterstitialError interstitialError) {
        final String errorMessage = "Smaato interstitial ad failed to load. Error: " + interstitialError.toString();
        Log.d(TAG, errorMessage);
        // Errors on an ad already returned by onSuccess go to the interstitial callback as a show
        // failure. Earlier errors go to the load callback, with the same message prefix as a load failure.
        if (mediationInterstitialAdCallback != null) {
            mediationInterstitialAdCallback.onAdFailedToShow(create(interstitialError, errorMessage));
            return;
        }
        Objects.onNotNull(mediationAdLoadCallback, callback -> failLoadWithError(this, interstitialError, errorMessage, callback));
    }

    private static void failLoadWithError(SMAAdMobInterstitialAd ad, InterstitialError interstitialError, String errorMessage, MediationAdLoadCallback callback) {
        callback.onFailure(ad.create(interstitialError, errorMessage));
    }

    @Override
    public void onAdTTLExpired(@NonNull final InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad expired.");
        // Expiry always reaches the load callback as an invalid-request failure, without mapping
        // through create.
        Objects.onNotNull(mediationAdLoadCallback, callback -> {
            final String errorMessage = "Smaato interstitial ad expired.";
            failLoadWithMessage(errorMessage, callback);
        });
    }

    @Override
    public void onAdOpened(@NonNull final InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad opened.");
        // This and the three forwarders below run only after onSuccess has stored the interstitial
        // callback; earlier events are dropped.
        Objects.onNotNull(mediationInterstitialAdCallback, MediationInterstitialAdCallback::onAdOpened);
    }

    @Override
    public void onAdImpression(@NonNull final InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad impressed.");
        Objects.onNotNull(mediationInterstitialAdCallback, MediationInterstitialAdCallback::reportAdImpression);
    }

    @Override
    public void onAdClicked(@NonNull final InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad clicked.");
        Objects.onNotNull(mediationInterstitialAdCallback, MediationInterstitialAdCallback::reportAdClicked);
    }

    @Override
    public void onAdClosed(@NonNull final InterstitialAd interstitialAd) {
        Log.d(TAG, "Smaato interstitial ad closed.");
        // Forwards the close to the interstitial callback; the stored callbacks stay set until
        // onDestroy.
        Objects.onNotNull(mediationInterstitialAdCallback, MediationInterstitialAdCallback::onAdClosed);
    }

    /**
     * Only the two callbacks are cleared; nothing on the Smaato side is released here.
     */
    public void onDestroy() {
        this.mediationAdLoadCallback = null;
        this.mediationInterstitialAdCallback = null;
    }

    /**
     * Maps InterstitialError to an AdError code. INTERNAL_ERROR and AD_UNLOADED give 0,
     * INVALID_REQUEST gives 1, NETWORK_ERROR gives 2, and NO_AD_AVAILABLE gives 3. Any other value
     * falls back to 3, unlike the banner mapping, whose default is 0.
     */
    private AdError create(@NonNull InterstitialError interstitialError, String errorMessage) {
        switch (interstitialError) {
            case INTERNAL_ERROR:
                return new AdError(0, errorMessage, "com.smaato.android.sdk");
            case INVALID_REQUEST:
                return new AdError(1, errorMessage, "com.smaato.android.sdk");
            case NETWORK_ERROR:
                return new AdError(2, errorMessage, "com.smaato.android.sdk");
            case NO_AD_AVAILABLE:
                return new AdError(3, errorMessage, "com.smaato.android.sdk");
            case AD_UNLOADED:
                return new AdError(0, errorMessage, "com.smaato.android.sdk");
            default:
                return new AdError(3, errorMessage, "com.smaato.android.sdk");
        }
    }

    /**
     * Ignores the cause and always reports an invalid-request error from SMAAdError carrying the
     * given message.
     */
    public static void failLoadWithMessage(String errorMessage, MediationAdLoadCallback callback) {
        callback.onFailure(SMAAdError.createInvalidRequestError(errorMessage));
    }

}
