/*
 * Groups eight unrelated one-argument actions behind one Consumer, chosen by an int fixed at
 * construction. Each branch casts the accepted object to one type and either calls a method on it
 * or passes it to a static helper. The types are a progress bar, a consumer, an MRAID callback, a
 * rich media web view, a DI registry, a video ad player view, the player's nested a_2 object and a
 * VAST element presenter. If the selector and argument don't match, the cast throws
 * ClassCastException.
 */
package adapter.consumers;

import android.widget.ProgressBar;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.view.RewardedAdDelegate;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class MiscActionConsumer implements Consumer {
    public final int selector;

    public MiscActionConsumer(int selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                SmaatoSdkBrowserActivity.h((ProgressBar) obj);
                return;
            case 1:
                RewardedAdDelegate.o((Consumer) obj);
                return;
            case 2:
                ((MraidInteractor.Callback) obj).processVisibilityParamsCheck();
                return;
            case 3:
                ((RichMediaWebView) obj).destroy();
                return;
            case 4:
                DiPlayerLayer.y((DiRegistry) obj);
                return;
            case 5:
                VastVideoPlayerPresenter.c((VastVideoAdPlayerView) obj);
                return;
            case 6:
                ((com.smaato.sdk.video.vast.vastplayer.b_2.a_2) obj).i();
                return;
            default:
                ((VastElementPresenter) obj).onContentStartedToLoad();
                return;
        }
    }
}
