package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.ads7.AdInstance;
import app.ad.model.Ad;
import app.ads3.AdFormat;
import adplatform.AdPlatform;
import app.listeners.DestroyListenerHost;
import app.state.StateHolder;
import app.ui.DialogUtils;
import app.work.PendingOperation;

import com.synerix.android.basead3.SynerixAd;
import com.smaato.sdk.adapters.admob.banner.SMAAdMobSmaatoBannerAdapter;
import com.smaato.sdk.adapters.admob.nativead.SMAAdMobSmaatoNativeAdapter;
import com.smaato.sdk.core.openmeasurement.OMImageViewabilityTracker;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Runs one of several shared actions on its target, selected by kind. */
public final class SwitchRunnable implements Runnable {
    /**
     * Chooses the branch in run: 0 to 6 each pick a target type, and any other value falls to the
     * last branch.
     */
    public final int kind;

    /**
     * Must be of the type the kind expects, or run throws ClassCastException at the cast.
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
                // The destroy listener is detached first, so the host going away later no longer
                // reaches this loader.
                if (destroyListenerHost != null) {
                    destroyListenerHost.removeDestroyListener(interstitialAdLoader.destroyListener);
                }
                // The activity is taken before the other steps so the ad can be shown only when
                // the host is an Activity.
                Activity activity = destroyListenerHost instanceof Activity ? (Activity) destroyListenerHost : null;
                Dialog dialog = interstitialAdLoader.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    DialogUtils.dismissSafely(dialog);
                }
                // onResult is called with true before any ad is shown, whichever ad path follows.
                Function1<Boolean, Unit> function1 = interstitialAdLoader.onResult;
                if (function1 != null) {
                    function1.invoke(Boolean.TRUE);
                }
                if (activity != null) {
                    // With this flag set the ad comes from the platform by format; otherwise it is
                    // looked up by this loader's placement id.
                    if (AdManager.isTopOnEnabled()) {
                        Ad ad2 = null;
                        AdPlatform adPlatform = SynerixAd.adPlatform;
                        if (adPlatform != null) {
                            ad2 = adPlatform.findAd(AdFormat.Interstitial);
                        }
                        if (ad2 != null) {
                            ad2.show();
                        }
                    } else {
                        AdInstance adByPlacement = AdManager.getAdByPlacement(interstitialAdLoader.placementId);
                        if (adByPlacement != null) {
                            adByPlacement.onResume(activity);
                        }
                    }
                }
                // onFailure is also called with true, after the show attempt, whether or not an ad
                // was found.
                Function1<Boolean, Unit> function11 = interstitialAdLoader.onFailure;
                if (function11 != null) {
                    function11.invoke(Boolean.TRUE);
                    return;
                }
                return;
            }
            case 1: {
                ((StateHolder) target).triggered = true;
                return;
            }
            case 2: {
                PendingOperation pendingOperation = (PendingOperation) target;
                // finish runs even when execute throws, and the exception still propagates out of
                // run.
                try {
                    pendingOperation.execute();
                } finally {
                    pendingOperation.finish();
                }
                return;
            }
            case 3: {
                SMAAdMobSmaatoBannerAdapter.a((SMAAdMobSmaatoBannerAdapter) target);
                return;
            }
            case 4: {
                SMAAdMobSmaatoNativeAdapter.a((SMAAdMobSmaatoNativeAdapter) target);
                return;
            }
            case 5: {
                OMImageViewabilityTracker.a((View) target);
                return;
            }
            case 6: {
                VideoPlayerView.i((VideoPlayerView) target);
                return;
            }
            default: {
                VastVideoAdPlayerView.b((VastVideoAdPlayerView) target);
                return;
            }
        }
    }
}
