/*
 * Runs one of six calls on its argument, chosen by the selector given at construction: closing a
 * browser view, stopping a viewability tracker, passing a registry to a static module helper,
 * asking an MRAID callback for a visibility check, reporting a gone render process, or firing an
 * ad click. Each branch casts the argument, so it must be of the type the selector implies.
 */
package adapter.consumers;

import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

public final class BrowserEventConsumer implements Consumer {
    /**
     * Values of 5 and up, and negative values, reach the ad-click default.
     */
    public final int selector;

    public BrowserEventConsumer(int selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                ((BrowserView) obj).closeBrowser();
                return;
            case 1:
                ((ViewabilityTracker) obj).stopTracking();
                return;
            case 2:
                RichMediaLightModuleInterface.p((DiRegistry) obj);
                return;
            case 3:
                ((MraidInteractor.Callback) obj).processVisibilityParamsCheck();
                return;
            case 4:
                ((RichMediaWebView.Callback) obj).onRenderProcessGone();
                return;
            default:
                ((VastVideoPlayer.EventListener) obj).onAdClick();
                return;
        }
    }
}
