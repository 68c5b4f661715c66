/*
 * Runs one of four actions on the accepted object according to the selector: passing a progress
 * bar or a DI registry to static helpers, calling g on the player's nested a_2 object, or telling
 * a VAST element presenter that its content has loaded. Selectors of 3 and up all take the
 * presenter branch.
 */
package adapter.consumers;

import android.widget.ProgressBar;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class ModuleActionConsumer implements Consumer {
    public final int selector;

    public ModuleActionConsumer(int selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                SmaatoSdkBrowserActivity.i((ProgressBar) obj);
                return;
            case 1:
                VideoModuleInterface.N((DiRegistry) obj);
                return;
            case 2:
                ((com.smaato.sdk.video.vast.vastplayer.b_2.a_2) obj).g();
                return;
            default:
                ((VastElementPresenter) obj).onContentLoaded();
                return;
        }
    }
}
