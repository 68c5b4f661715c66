/*
 * Clears the background of the interstitial activity's video view once the player reports that the
 * first video frame has rendered.
 */
package app.ad.callback;

import android.media.MediaPlayer;

import com.synerix.android.direct.ad.IntAdActivity;

public final class IntAdVideoInfoListener implements MediaPlayer.OnInfoListener {

    public final IntAdActivity activity;

    public IntAdVideoInfoListener(IntAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        final IntAdActivity activity = this.activity;
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) { // =3
            // Color 0 is fully transparent ARGB, so the view's background no longer covers the
            // video.
            activity.binding.mediaVideo.setBackgroundColor(0);
        }
        // True is returned for every info code, including the ones ignored here.
        return true;
    }
}
