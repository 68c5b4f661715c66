package app.ad.callback;

import android.media.MediaPlayer;

import com.synerix.android.direct.ad.IntAdActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * MediaPlayer.OnPreparedListener 구현
 * 미디어 재생 준비 완료 시 정보 리스너를 설정하고 재생을 시작합니다.
 */
public final class IntAdPreparedListener implements MediaPlayer.OnPreparedListener {

    public final IntAdActivity activity;

    public IntAdPreparedListener(IntAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");

        // The info listener is attached before start(), so info events raised as playback begins
        // are not lost.
        mp.setOnInfoListener(new IntAdVideoInfoListener(this.activity));

        // 재생 시작
        mp.start();
    }
}
