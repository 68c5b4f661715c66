/*
 * Makes the open-ad activity's video view background transparent once the player signals that
 * video rendering has started.
 */
package app.ad.callback;

import android.media.MediaPlayer;

import com.synerix.android.direct.ad.OpenAdActivity;

public final class OpenAdVideoInfoListener implements MediaPlayer.OnInfoListener {

    public final OpenAdActivity activity;

    public OpenAdVideoInfoListener(OpenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        final OpenAdActivity activity = this.activity;
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) { // =3
            // Zero is transparent, letting the rendered frames show through the view.
            activity.binding.videoView.setBackgroundColor(0);
        }
        // Every info event is reported as handled, whatever its code.
        return true;
    }
}
