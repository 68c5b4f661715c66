/*
 * Bundles several unrelated one-argument actions into one Consumer and picks the action by the
 * selector fixed at construction. accept casts its argument to the type that selector expects, so
 * each selector must be paired with a matching object or the cast throws ClassCastException.
 * Selector 1 copies the browser model's g string to the clipboard and logs the copy. Selectors 0
 * and 2 pass the argument to static helpers, 3 reports a JavaScript prompt violation, and any
 * other value fires an ad click.
 */
package adapter.consumers;

import android.content.ClipData;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView$c;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

public final class BrowserActionConsumer implements Consumer {
    /**
     * Chooses the branch in accept; any value outside 0 to 3 falls through to the ad-click
     * default.
     */
    public final int selector;

    public BrowserActionConsumer(int selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                DiBrowserLayer.e((DiRegistry) obj);
                return;
            case 1:
                com.smaato.sdk.core.browser.a_2 browserPresenter = (com.smaato.sdk.core.browser.a_2) obj;
                BrowserModel browserModel = browserPresenter.b;
                if (browserModel.g == null) {
                    browserModel.a.error(LogDomain.BROWSER, "Internal error: loadUrl() was not called", new Object[0]);
                }
                browserPresenter.e.setPrimaryClip(ClipData.newPlainText(null, browserModel.g));
                browserPresenter.a.debug(LogDomain.BROWSER, "Link copied", new Object[0]);
                return;
            case 3:
                RichMediaWebView.Callback callback = (RichMediaWebView.Callback) obj;
                int dialogType = RichMediaWebView$c.b;
                callback.onAdViolation("JS_PROMPT_DIALOG", "");
                return;
            case 2:
                SmaatoSdkViewModel.a((Consumer) obj);
                return;
            default:
                ((VastVideoPlayer.EventListener) obj).onAdClick();
                return;
        }
    }
}
