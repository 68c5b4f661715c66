package app.ad.callback;

import android.media.MediaPlayer;
import android.os.Bundle;

import c7.AdAnalytics;

public final class OpenAdVideoErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg1", what);
        bundle.putInt("arg2", extra);
        rl.p_2 logger = AdAnalytics.eventLogger;
        if (logger != null) {
            logger.g0("ad_error", bundle);
        }
        return true;
    }
}
