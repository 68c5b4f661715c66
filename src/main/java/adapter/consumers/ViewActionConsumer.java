/*
 * Maps nine selectors to single actions on the accepted object. These are starting a sync on the
 * a_2 object's nested b.d field, passing a registry to the violation reporter or rich media
 * helpers, and feeding Whatever.INSTANCE to a consumer. The rest report web view errors and ad
 * skips, hide a player's progress indicator, pass a player view to a static helper, or tell a VAST
 * element presenter its render process is gone. The selector comes from the constructor, and the
 * argument must match the cast in its branch.
 */
package adapter.consumers;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class ViewActionConsumer implements Consumer {
    public final int selector;

    public ViewActionConsumer(int selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                ((com.smaato.sdk.core.browser.a_2) obj).b.d.startSync();
                return;
            case 1:
                DiAdQualityViolationReporterLayer.b((DiRegistry) obj);
                return;
            case 2:
                RichMediaLightModuleInterface.l((DiRegistry) obj);
                return;
            case 3:
                ((Consumer) obj).accept(Whatever.INSTANCE);
                return;
            case 4:
                ((RichMediaWebView.Callback) obj).onError();
                return;
            case 5:
                ((VastVideoPlayer.EventListener) obj).onSkipped();
                return;
            case 6:
                ((VastVideoAdPlayerView) obj).showProgressIndicator(false);
                return;
            case 7:
                VastVideoAdPlayerView.a((VideoPlayerView) obj);
                return;
            default:
                ((VastElementPresenter) obj).onRenderProcessGone();
                return;
        }
    }
}
