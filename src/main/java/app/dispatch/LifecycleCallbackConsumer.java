/*
 * Fixes each instance to one of nine actions at construction, then applies that action to the
 * value passed to accept. The actions cover mediation impression and completion reports, browser
 * forward navigation, process and interstitial lifecycle events, and hand-offs of DiRegistry or
 * ParseError values to static methods. The same class can therefore be passed wherever a Consumer
 * of the matching type is expected.
 */
package app.dispatch;

import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

public final class LifecycleCallbackConsumer implements Consumer {
    public final int kind;
    public LifecycleCallbackConsumer(final int kind) { this.kind = kind; }

    @Override
    public final void accept(final Object fiParameter) {
        switch (this.kind) {
            case 0:
                ((MediationInterstitialAdCallback)fiParameter).reportAdImpression();
                return;
            case 1:
                ((MediationRewardedAdCallback)fiParameter).onVideoComplete();
                return;
            case 2:
                // The object reached through field b's e member goes through
                // Objects.requireNonNull before goForward is invoked on it.
                Objects.requireNonNull(((com.smaato.sdk.core.browser.a_2)fiParameter).b.e).goForward();
                return;
            case 3:
                ((ProcessLifecycleOwner.Listener)fiParameter).onLastActivityStopped();
                return;
            case 4:
                ((InterstitialAdBaseDelegate)fiParameter).onCloseClicked();
                return;
            case 5:
                RichMediaLightModuleInterface.b((DiRegistry)fiParameter);
                return;
            case 6:
                MraidInteractor.k((MraidInteractor.Callback)fiParameter);
                return;
            case 7:
                CompanionParser.h((ParseError)fiParameter);
                return;
            // Kind 8, every higher kind and any negative kind resume the VAST player listener.
            default:
                ((VastVideoPlayer.EventListener)fiParameter).onResumed();
                return;
        }
    }
}
