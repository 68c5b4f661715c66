/*
 * Runs one deferred action on a stored target, chosen by a kind code fixed at construction. Each
 * branch casts the target to the type it expects, so a kind paired with a target of another type
 * throws ClassCastException when run.
 */
package app.bridge2;

import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter$c;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Arguments come in the order target then kind, the reverse of the field declarations.
     */
    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                EmptyHandler handler = (EmptyHandler) target;
                handler.getClass();
                throw null;
            case 1:
                com.google.android.exoplayer2.b0_2 player = (com.google.android.exoplayer2.b0_2) target;
                int state = com.google.android.exoplayer2.b0_2.b_2.b;
                player.c();
                return;
            case 2:
                remote.TaskRunner runner = (remote.TaskRunner) target;
                // Starts the source's fetch and attaches only a failure listener, which is given
                // the runner itself.
                runner.source.fetch().addOnFailureListener(new remote.FailureHandler(runner));
                return;
            case 3:
                InterstitialAdBaseDelegate.f((InterstitialAdBaseDelegate) target);
                return;
            case 4:
                // The presenter's view reference is read at run time, and its current value goes
                // to onNotNull along with a new a_2 built with 5.
                com.smaato.sdk.core.util.Objects.onNotNull(
                        ((com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView) ((VastVideoPlayerPresenter$c) target).this$0.vastVideoPlayerViewReference.get()),
                        new com.smaato.sdk.banner.view.a_2(5)
                );
                return;
            case 5:
                com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView.d((com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView) target);
                return;
            default:
                com.vungle.ads.m_2$a.g((com.vungle.ads.m_2) target);
                return;
        }
    }
}
