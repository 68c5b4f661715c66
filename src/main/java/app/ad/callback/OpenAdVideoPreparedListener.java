/*
 * Once the open-ad video player is prepared, installs the info listener that clears the view
 * background on the first frame, then starts playback.
 */
package app.ad.callback;

import android.media.MediaPlayer;

import com.synerix.android.direct.ad.OpenAdActivity;

public final class OpenAdVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final OpenAdActivity activity;

    public OpenAdVideoPreparedListener(OpenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        final OpenAdActivity activity = this.activity;
        // Set before start so the rendering-start event cannot arrive with no listener in place.
        mp.setOnInfoListener(new OpenAdVideoInfoListener(activity));
        mp.start();
    }
}
