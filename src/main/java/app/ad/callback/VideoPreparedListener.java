/*
 * When a VideoView's player is prepared, attaches the listener that clears the view's background
 * on the first frame and then starts playback.
 */
package app.ad.callback;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoView videoView;

    public VideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Attached before start so the first rendering event reaches it.
        mp.setOnInfoListener(new VideoViewInfoListener(videoView));
        mp.start();
    }
}
