package app.ad.callback;

import android.view.View;

import com.synerix.android.direct.ad.OpenAdActivity;

import app.torderio.AdEventReporter;

import kotlin.jvm.internal.Intrinsics;

/**
 * 닫기 버튼 클릭 리스너를 구현합니다.
 */
public final class OpenAdCloseClickListener implements View.OnClickListener {

    public final OpenAdActivity activity;

    /**
     * @param activity 닫기 버튼 클릭 시 리스너가 작업을 수행할 Activity 인스턴스
     */
    public OpenAdCloseClickListener(OpenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");

        AdLauncher helper = AdLauncher.INSTANCE;

        // adId가 null일 경우 빈 문자열("") 사용
        String adIdOrEmpty = this.activity.adId == null ? "" : this.activity.adId;

        helper.getClass();
        AdEventReporter.reportAdClose(
                adIdOrEmpty,
                this.activity.adConfig
        );

        // Activity 종료
        this.activity.finish();
    }
}
