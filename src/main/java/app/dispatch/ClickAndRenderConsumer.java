/*
 * Runs one of several single-argument actions, chosen by kind, on the accepted value, casting it
 * to the type that action expects; the class keeps no state beyond the kind.
 */
package app.dispatch;

import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class ClickAndRenderConsumer implements Consumer {
    public final int kind;
    public ClickAndRenderConsumer(final int kind) { this.kind = kind; }

    @Override
    public final void accept(final Object fiParameter) {
        // No case 1 exists, so kind 1 reaches the default branch and is treated as a VAST element
        // listener, as is every kind other than 0 and 2 to 5.
        switch (this.kind) {
            case 0:
                ((MediationInterstitialAdCallback)fiParameter).reportAdClicked();
                return;
            case 2:
                DiWebViewLayer.b((DiRegistry)fiParameter);
                return;
            case 3:
                MraidInteractor.H((MraidInteractor.Callback)fiParameter);
                return;
            case 4:
                VideoModuleInterface.U((DiRegistry)fiParameter);
                return;
            case 5:
                AdParser.b((ParseError)fiParameter);
                return;
            // A value of any other type fails here with ClassCastException before
            // onRenderProcessGone is called.
            default:
                ((VastElementPresenter.Listener)fiParameter).onRenderProcessGone();
        }
        return;
    }
}
