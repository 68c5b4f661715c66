/*
 * Routes twelve unrelated single-argument calls through one Consumer, chosen by an integer
 * selector fixed at construction. Within a branch, either the stored target receives the argument
 * through a setter or callback, or both are handed to a static helper. The casts assume the
 * builder of the instance matched selector and target, and a mismatch throws ClassCastException on
 * the first accept.
 */
package consumers;

import com.smaato.sdk.adapters.admob.nativead.AdMobUnifiedAdMapper;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Delivery;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.StaticResource;

public final class MixedCallbackConsumer implements Consumer {
    /**
     * Chooses the branch; selectors outside 0 to 10 run the default StaticResource.Builder setter.
     */
    public final int selector;
    /**
     * Receiver or first argument of the chosen call; untyped because its type changes per branch.
     */
    public final Object target;

    public MixedCallbackConsumer(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                ((AdMobUnifiedAdMapper) this.target).setBody((String) obj);
                return;
            case 1:
                ((BannerView.EventListener) this.target).onAdLoaded((BannerView) obj);
                return;
            case 2:
                ActivityLifecycle.i((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 3: {
                // Here the target is the ad and the accepted argument is the listener, the reverse
                // of case 1, where the target is the listener.
                InterstitialAd ad = (InterstitialAd) this.target;
                ((EventListener) obj).onAdTTLExpired(ad);
                return;
            }
            case 4:
                EventListenerNotifications.j((EventListenerNotifications) this.target, (EventListener) obj);
                return;
            case 5:
                MraidPresenterImpl.b((MraidPresenterImpl) this.target, (Boolean) obj);
                return;
            case 6:
                // The target in this branch is a plain StringBuilder rather than an SDK object,
                // and the argument is a boxed Integer.
                RichMediaHtmlUtils.b((StringBuilder) this.target, (Integer) obj);
                return;
            case 7:
                VideoModuleInterface.E((VideoModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 8:
                ((Creative.Builder) this.target).setAdId((String) obj);
                return;
            case 9:
                ((Icon.Builder) this.target).setProgram((String) obj);
                return;
            case 10:
                ((MediaFile.Builder) this.target).setDelivery((Delivery) obj);
                return;
            default:
                ((StaticResource.Builder) this.target).setUri((String) obj);
                return;
        }
    }
}
