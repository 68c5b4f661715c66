/*
 * Binds one captured target to one of eleven actions chosen by kind, then applies that action to
 * the value passed to accept. Kinds 0 to 5 forward the target and the value to static helpers or
 * listeners. Kinds 6 and above treat the target as a VAST model builder and the accepted value as
 * the field to set on it.
 */
package app.dispatch;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.smaato.sdk.adapters.admob.interstitial.SMAAdMobInterstitialAd;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.UniversalAdId;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

public final class MultiActionConsumer implements Consumer {
    public final int kind;
    public final Object target;

    /**
     * The argument order is target then kind, the reverse of the other dispatch classes here. The
     * target's runtime type must match the branch its kind selects.
     */
    public MultiActionConsumer(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object fiParameter) {
        switch (this.kind) {
            case 0:
                SMAAdMobInterstitialAd.a((String)this.target, (MediationAdLoadCallback)fiParameter);
                return;
            case 1:
                LifecycleAdapter.a((LifecycleAdapter)this.target, (Lifecycle.Observer)fiParameter);
                return;
            case 2:
                InterstitialAdBaseViewModel.g((InterstitialAdBaseViewModel)this.target, (Throwable)fiParameter);
                return;
            case 3:
                ((EventListener)this.target).onAdReward((RewardedInterstitialAd)fiParameter);
                return;
            case 4:
                MraidJsProperties.c((MraidException)this.target, (ErrorListener)fiParameter);
                return;
            case 5:
                // The close button is read through the manager's d member when accept runs, not
                // when the consumer is built, so the listener gets the button as it is at that
                // moment.
                final ResizeManager manager = (ResizeManager)this.target;
                ((ResizeManager.Listener)fiParameter).onResized(manager.d.getCloseButton());
                return;
            case 6:
                ((Ad.Builder)this.target).setId((String)fiParameter);
                return;
            case 7:
                ((InLine.Builder)this.target).setDescription((String)fiParameter);
                return;
            // Casting null to Boolean succeeds, so a null value reaches setScalable unchanged.
            case 8:
                ((MediaFile.Builder)this.target).setScalable((Boolean)fiParameter);
                return;
            case 9:
                ((UniversalAdId.Builder)this.target).setValue((String)fiParameter);
                return;
            // Kind 10 and every other unlisted kind set the wrapper's ad verifications from a raw
            // List.
            default:
                ((Wrapper.Builder)this.target).setAdVerifications((List)fiParameter);
                return;
        }
    }
}
