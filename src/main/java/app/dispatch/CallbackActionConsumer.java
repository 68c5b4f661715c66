/*
 * Maps an int kind to one fixed action on the accepted object, so one stateless Consumer class
 * serves six callbacks. Kinds 0, 1 and 4 invoke ad or MRAID callbacks, kind 2 works on the
 * browser's cookie manager, kind 3 passes a DI registry on, and any other kind reports a JS alert
 * violation.
 */
package app.dispatch;

import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.smaato.sdk.core.browser.SmaatoCookieManager;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView$c;

public final class CallbackActionConsumer implements Consumer {
    public final int kind;

    public CallbackActionConsumer(final int kind) { this.kind = kind; }

    @Override
    public final void accept(final Object fiParameter) {
        switch (this.kind) {
            case 0:
                ((MediationInterstitialAdCallback)fiParameter).onAdClosed();
                return;
            case 1:
                ((MediationRewardedAdCallback)fiParameter).reportAdImpression();
                return;
            case 2:
                // On the cookie manager reached through field b, sync is stopped first and then
                // forced, in that order.
                final com.smaato.sdk.core.browser.a_2 browserPresenter = (com.smaato.sdk.core.browser.a_2)fiParameter;
                final SmaatoCookieManager d = browserPresenter.b.d;
                d.stopSync();
                d.forceCookieSync();
                return;
            case 3:
                DiLocationAware.d((DiRegistry)fiParameter);
                return;
            case 4:
                ((MraidInteractor.Callback)fiParameter).processRestoreOriginalOrientation();
                return;
            // Kind 5, every higher kind and any negative kind land here; the violation is reported
            // as JS_ALERT_DIALOG with an empty second argument.
            default:
                final RichMediaWebView.Callback callback = (RichMediaWebView.Callback)fiParameter;
                final int ignored = RichMediaWebView$c.b;
                callback.onAdViolation("JS_ALERT_DIALOG", "");
                return;
        }
    }
}
