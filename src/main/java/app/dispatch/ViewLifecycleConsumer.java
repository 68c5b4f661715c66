/*
 * Forwards one view or lifecycle event, chosen by kind, to the accepted listener. Kind 1 is the
 * only branch with logic of its own: it works through a browser presenter's model, its URL handler
 * and its close call.
 */
package app.dispatch;

import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class ViewLifecycleConsumer implements Consumer {
    public final int kind;

    public ViewLifecycleConsumer(final int kind) { this.kind = kind; }

    @Override
    public final void accept(final Object fiParameter) {
        switch (this.kind) {
            case 0: {
                ((MediationInterstitialAdCallback)fiParameter).onAdOpened();
            }
            break;

            case 1: {
                final com.smaato.sdk.core.browser.a_2 browserPresenter = (com.smaato.sdk.core.browser.a_2)fiParameter;
                // Nothing happens when the presenter's f member is null.
                if (browserPresenter.f != null) {
                    final BrowserModel b = browserPresenter.b;
                    // A null b.g is logged as an error saying loadUrl() was not called; the check
                    // below then fails too, so the browser stays open.
                    if (b.g == null) {
                        final LogDomain browser = LogDomain.BROWSER;
                        final Object[] array = new Object[0];
                        b.a.error(browser, "Internal error: loadUrl() was not called", array);
                    }
                    final String g = b.g;
                    // With a non-null g, the value goes to d.handleUrlOnBackGround with two null
                    // arguments, and only after that is closeBrowser called on f.
                    if (g != null) {
                        browserPresenter.d.handleUrlOnBackGround(g, null, null);
                        browserPresenter.f.closeBrowser();
                    }
                }
            }
            return;

            case 2: {
                ((ProcessLifecycleOwner.Listener)fiParameter).onFirstActivityStarted();
            }
            break;

            case 3: {
                ((BaseWebViewClient.WebViewClientCallback)fiParameter).onRenderProcessGone();
            }
            break;

            case 4: {
                ((InterstitialAdBaseDelegate)fiParameter).onActivityFinishing();
            }
            break;

            case 5: {
                ((VastVideoPlayer.EventListener)fiParameter).onPaused();
            }
            break;

            // Kind 6, every higher kind and any negative kind report the VAST element as rendered.
            default: {
                ((VastElementPresenter.Listener)fiParameter).onVastElementRendered();
            }
            break;
        }
    }
}
