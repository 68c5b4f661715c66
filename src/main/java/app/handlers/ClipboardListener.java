/*
 * On each clipboard change, reads the quick_download_mode_enabled flag from the fb_downloader
 * preferences. Only when the flag is set does it launch a ClipboardLinkCheck for the app. The
 * check runs in GlobalScope on the IO dispatcher, so it does not run on the thread that delivered
 * the callback.
 */
package app.handlers;

import android.content.ClipboardManager;
import android.content.Context;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import com.synerix.android.fbdownloader.App;

import prefs.AppPrefs;
import prefs.PrefsHolder;

public final class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {

    public final App app;

    public ClipboardListener(App app) {
        this.app = app;
    }

    @Override
    public final void onPrimaryClipChanged() {
        App this_ = App.instance;
        App this$0 = this.app;

        // Preferences are read through the context of the AppPrefs held by PrefsHolder, not
        // through the app field, so that holder must already be set up.
        Context context = ((AppPrefs) PrefsHolder.appPrefs.getValue()).context;
        boolean quickDownloadEnabled = context.getSharedPreferences("fb_downloader", 0).getBoolean("quick_download_mode_enabled", false);

        if (!quickDownloadEnabled) {
            return;
        }
        ClipboardLinkCheck block = new ClipboardLinkCheck(this$0);
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            block.check();
            return Unit.INSTANCE;
        });
    }

}
