/*
 * Applies one of seven actions to the accepted object according to the constructor's selector.
 * Most branches pass the object to static helpers in the rewarded, MRAID, media file parser and
 * macro code, or fire video impression and configuration-change events. Selector 6 switches the
 * b_2 object's player volume between mute and full.
 */
package adapter.consumers;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.view.RewardedAdDelegate;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class VastPlayerActionConsumer implements Consumer {
    public final int selector;

    public VastPlayerActionConsumer(int selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.selector) {
            // There is no case 0, so selector 0, like any value above 6 or below 1, reaches the
            // configuration-change default.
            case 1:
                RewardedAdDelegate.q((Consumer) obj);
                return;
            case 2:
                MraidInteractor.o((MraidInteractor.Callback) obj);
                return;
            case 3:
                MediaFileParser.d((ParseError) obj);
                return;
            case 4:
                DiMacros.c((DiRegistry) obj);
                return;
            case 5:
                ((VastVideoPlayer.EventListener) obj).onVideoImpression();
                return;
            case 6:
                // toggles between muted and full volume
                VideoPlayer player = ((com.smaato.sdk.video.vast.vastplayer.b_2) obj).a;
                // Only an exact 0.0 counts as muted: a volume of 0.0 becomes 1.0, while any other
                // level, such as 0.4, becomes 0.0.
                player.setVolume(player.getCurrentVolume() == 0.0f ? 1.0f : 0.0f);
                return;
            default:
                ((VastElementPresenter) obj).onConfigurationChanged();
                return;
        }
    }
}
