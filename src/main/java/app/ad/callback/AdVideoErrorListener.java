/*
 * Turns each media player error into an "ad_error" event for an optional global event tracker and
 * marks the error handled.
 */
package app.ad.callback;

import android.media.MediaPlayer;
import android.os.Bundle;

import ad.ActivityUtils;

public final class AdVideoErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Bundle bundle = new Bundle();
        // The two raw error codes go under the keys arg1 and arg2 unchanged.
        bundle.putInt("arg1", what);
        bundle.putInt("arg2", extra);
        kotlin.jvm.functions.Function2<? super String, ? super Bundle, kotlin.Unit> logger = ActivityUtils.eventTracker;
        // With no tracker set, the error is dropped silently.
        if (logger != null) {
            logger.invoke("ad_error", bundle);
        }
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call its
        // completion listener.
        return true;
    }
}
