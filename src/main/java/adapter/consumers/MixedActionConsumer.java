/*
 * Binds a target at construction and, on accept, applies one of thirteen actions to that target
 * and the accepted value, picked by the selector. The actions include external-app redirects,
 * lifecycle observer registration, viewability wiring, interstitial and rewarded event relays,
 * video module registry setup, single-field VAST builder setters, and surface-available
 * notification. Both the target and the argument must match the types the chosen branch casts to.
 */
package adapter.consumers;

import android.content.Intent;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.Advertiser;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;

public final class MixedActionConsumer implements Consumer {
    public final int selector;
    public final Object target;

    public MixedActionConsumer(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        a_2$a callback;
        Intent intent;
        switch (this.selector) {
            case 0:
                callback = (a_2$a) this.target;
                intent = (Intent) obj;
                // Wraps the callback and Intent in an ExternalAppRedirectConsumer and hands it to
                // Objects.onNotNull along with the enclosing instance's f field, whose value that
                // consumer casts to BrowserView.
                Objects.onNotNull(callback.this$0.f, new ExternalAppRedirectConsumer(callback, intent));
                return;
            case 1:
                AndroidXLifecycle.f((AndroidXLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 2:
                OMTrackingRemoteSource.a((View) this.target, (ViewabilityTracker) obj);
                return;
            case 3:
                ((EventListener) this.target).onAdImpression((InterstitialAd) obj);
                return;
            case 4:
                ((com.smaato.sdk.rewarded.EventListener) this.target).onAdTTLExpired((RewardedInterstitialAd) obj);
                return;
            case 5:
                VideoModuleInterface.C((VideoModuleInterface) this.target, (DiRegistry) obj);
                return;
            // Cases 6 to 11 each set one field on a VAST model builder held as the target, so the
            // accepted value's boxed type must match the setter: String, Float, Integer or
            // Boolean.
            case 6:
                ((Advertiser.Builder) this.target).setId((String) obj);
                return;
            case 7:
                ((Companion.Builder) this.target).setCompanionClickThrough((String) obj);
                return;
            case 8:
                ((Icon.Builder) this.target).setPxRatio((Float) obj);
                return;
            case 9:
                ((InLine.Builder) this.target).setAdServingId((String) obj);
                return;
            case 10:
                ((MediaFile.Builder) this.target).setBitrate((Integer) obj);
                return;
            case 11:
                ((Wrapper.Builder) this.target).setAllowMultipleAds((Boolean) obj);
                return;
            default:
                // Selectors of 12 and up land here; the target is the SurfaceHolder and the
                // argument is the listener to notify.
                SurfaceHolder surfaceHolder = (SurfaceHolder) this.target;
                VastSurfaceHolder.OnSurfaceAvailableListener onSurfaceAvailableListener = (VastSurfaceHolder.OnSurfaceAvailableListener) obj;
                Surface surface = surfaceHolder.getSurface();
                // A null surface skips the listener entirely. Otherwise the listener gets the
                // surface with the frame's size, for example 1080 and 1920 for a frame from 0,0 to
                // 1080,1920.
                if (surface != null) {
                    Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
                    onSurfaceAvailableListener.onSurfaceAvailable(surface, surfaceFrame.width(), surfaceFrame.height());
                    return;
                }
                return;
        }
    }
}
