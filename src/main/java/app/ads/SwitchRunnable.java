/*
 * Handles the end of an interstitial ad wait, picked by kind; every other kind does nothing. The
 * loader's destroy listener is removed and its loading dialog closed. onResult then gets true, an
 * ad is shown or resumed when the host is an Activity, and onFailure gets true last.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;

import app.ads7.AdInstance;
import app.ads3.BaseAd;
import app.ads3.AdFormat;
import adplatform.AdPlatform;
import app.listeners.DestroyListenerHost;
import ads.AdDismisser;

import com.synerix.android.basead3.SynerixAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Runs a shared action on its target, selected by kind. */
public final class SwitchRunnable implements Runnable {
    /**
     * Chooses the branch in run: 0 is the interstitial loader's timeout; any other value does
     * nothing.
     */
    public final int kind;

    /**
     * The object run acts on; for kind 0 it must be an InterstitialAdLoader, or the cast in run
     * throws ClassCastException.
     */
    public final Object target;

    public SwitchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                InterstitialAdLoader interstitialAdLoader = (InterstitialAdLoader) target;
                DestroyListenerHost destroyListenerHost = interstitialAdLoader.host;
                if (destroyListenerHost != null) {
                    // Once removed, the host's destroy event no longer reaches this loader's
                    // destroyListener.
                    destroyListenerHost.removeDestroyListener(interstitialAdLoader.destroyListener);
                }
                // Only an Activity host reaches the show or resume step below; any other host, or
                // a null one, skips it.
                Activity activity = destroyListenerHost instanceof Activity ? (Activity) destroyListenerHost : null;
                Dialog dialog = interstitialAdLoader.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    AdDismisser.INSTANCE.dismissSafely(dialog);
                }
                Function1<Boolean, Unit> function1 = interstitialAdLoader.onResult;
                if (function1 != null) {
                    function1.invoke(Boolean.TRUE);
                }
                if (activity != null) {
                    // If isTopOnEnabled is true, the platform's interstitial is found by format
                    // and shown when present. Otherwise the ad kept for the loader's placementId
                    // is resumed on the activity.
                    if (AdManager.INSTANCE.isTopOnEnabled()) {
                        BaseAd ad2 = null;
                        AdPlatform adPlatform = SynerixAd.INSTANCE.getPlatform();
                        if (adPlatform != null) {
                            ad2 = adPlatform.findAd(AdFormat.Interstitial);
                        }
                        if (ad2 != null) {
                            ad2.show();
                        }
                    } else {
                        AdInstance adByPlacement = AdManager.INSTANCE.getAdByPlacement(interstitialAdLoader.placementId);
                        if (adByPlacement != null) {
                            adByPlacement.onResume(activity);
                        }
                    }
                }
                // This runs after onResult, so a caller set on both callbacks gets true from each,
                // onResult first.
                Function1<Boolean, Unit> function11 = interstitialAdLoader.onFailure;
                if (function11 != null) {
                    function11.invoke(Boolean.TRUE);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }
}
