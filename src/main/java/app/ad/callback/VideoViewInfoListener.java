/*
 * Makes a VideoView's background transparent once the player reports its first rendered video
 * frame; every info event is reported handled.
 */
package app.ad.callback;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class VideoViewInfoListener implements MediaPlayer.OnInfoListener {

    public final VideoView videoView;

    public VideoViewInfoListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) { // =3
            // Fully transparent ARGB value, so the background no longer covers the video.
            videoView.setBackgroundColor(0x00000000);
        }
        return true;
    }
}
