/*
 * Reports MediaPlayer errors as an "ad_error" event to the optional global eventTracker. The what
 * and extra codes go into a Bundle under arg1 and arg2.
 */
package app.ad.callback;

import android.media.MediaPlayer;
import android.os.Bundle;

import ad.ActivityUtils;

import kotlin.Unit;


public final class AdPlayerErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg1", what);
        bundle.putInt("arg2", extra);

        // 등록된 로거가 있으면 에러 이벤트 기록
        Unit unit = Unit.INSTANCE;
        kotlin.jvm.functions.Function2<? super String, ? super Bundle, kotlin.Unit> logger = ActivityUtils.eventTracker;
        if (logger != null) {
            logger.invoke("ad_error", bundle);
        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
