/*
 * Packs twelve unrelated one-argument callbacks into one Consumer class. The constructor stores a
 * target object and a selector, and accept switches on the selector. Each branch casts the target
 * and the incoming argument to the types it expects, then makes exactly one call. Whoever builds
 * an instance must pair the selector with a target of the right type, because a mismatch only
 * surfaces when accept runs, as a ClassCastException.
 */
package consumers;

import com.smaato.sdk.adapters.admob.nativead.AdMobUnifiedAdMapper;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class MixedBrowserConsumer implements Consumer {
    /**
     * Picks the branch of accept and is fixed at construction, so one instance always performs the
     * same call.
     */
    public final int selector;
    /**
     * The object the chosen branch acts on or hands along; its real type depends entirely on
     * selector.
     */
    public final Object target;

    public MixedBrowserConsumer(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // Selectors 0 to 10 each have their own case, and any other value, negative or larger,
        // reaches the default branch.
        switch (this.selector) {
            case 0:
                ((AdMobUnifiedAdMapper) this.target).setCallToAction((String) obj);
                return;
            case 1:
                ((BannerView.EventListener) this.target).onAdTTLExpired((BannerView) obj);
                return;
            case 2:
                SmaatoSdkBrowserActivity.b((SmaatoSdkBrowserActivity) this.target, (com.smaato.sdk.core.browser.a_2) obj);
                return;
            case 3:
                ActivityLifecycle.e((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 4: {
                // Roles are reversed here: the stored target is the error value and the accepted
                // argument is the listener that receives it.
                InterstitialRequestError error = (InterstitialRequestError) this.target;
                ((EventListener) obj).onAdFailedToLoad(error);
                return;
            }
            case 5:
                RewardedAdEventListenerNotifications.e((RewardedAdEventListenerNotifications) this.target,
                        (com.smaato.sdk.rewarded.EventListener) obj);
                return;
            case 6:
                MraidInteractor.h((String) this.target, (MraidInteractor.Callback) obj);
                return;
            case 7:
                // In this branch the accepted argument is itself a Consumer, passed on unchanged
                // with the stored target.
                MraidPresenterImpl.k((Whatever) this.target, (Consumer) obj);
                return;
            case 8:
                ((Creative.Builder) this.target).setApiFramework((String) obj);
                return;
            case 9:
                ((MediaFile.Builder) this.target).setUrl((String) obj);
                return;
            case 10:
                ((Tracking.Builder) this.target).setVastEvent((VastEvent) obj);
                return;
            default:
                // The default branch casts target to VastVideoPlayerPresenter, so a selector with
                // no matching case and any other target type fails here with ClassCastException.
                VastVideoPlayerPresenter.b((VastVideoPlayerPresenter) this.target, (VastVideoAdPlayerView) obj);
                return;
        }
    }
}
