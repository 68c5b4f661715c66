/*
 * Dispatches six different single-argument calls from one Consumer, choosing by a selector stored
 * with a target object. Cases 0, 4 and default set a value on the target, case 1 and case 3 pass
 * the pair to static helpers, and case 2 notifies the accepted listener about the stored ad.
 */
package consumers;

import com.smaato.sdk.adapters.admob.nativead.AdMobUnifiedAdMapper;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Icon;

public final class MixedEventConsumer implements Consumer {
    public final int selector;
    public final Object target;

    public MixedEventConsumer(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // Any selector other than 0 to 4 falls to the default Icon.Builder branch.
        switch (this.selector) {
            case 0:
                ((AdMobUnifiedAdMapper) this.target).setStarRating((Double) obj);
                return;
            case 1:
                ActivityLifecycle.f((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 2: {
                // Reversed roles: the stored target is the ad, and the incoming argument is the
                // listener that is told about it.
                InterstitialAd ad = (InterstitialAd) this.target;
                ((EventListener) obj).onAdClosed(ad);
                return;
            }
            case 3:
                EventListenerNotifications.g((EventListenerNotifications) this.target, (EventListener) obj);
                return;
            case 4:
                ((Companion.Builder) this.target).setExpandedHeight((Float) obj);
                return;
            default:
                ((Icon.Builder) this.target).setDuration((String) obj);
                return;
        }
    }
}
