/*
 * Runs one of two click actions chosen by kind. Kind 0 hands an IntAdActivity and its AdConfig to
 * launchAndFinish. Any other kind dismisses an ExitDialog, clears the shared DownloadInfoRecord
 * counters and lists, zeroes App.startTime and then notifies the dialog's ExitCallback if one was
 * given.
 */
package app.ad.callback;

import android.view.View;

import com.synerix.android.direct.ad.IntAdActivity;
import com.synerix.android.direct.bean.AdConfig;

import com.synerix.android.fbdownloader.App;

import app.dialogs.ExitDialog;

import ads.AdDismisser;

import download.live.DownloadInfoRecord;

import kotlin.jvm.internal.Intrinsics;

public final class AdActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public AdActionClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {

            case 0:
                IntAdActivity activity = (IntAdActivity) first;
                // second is an AdConfig for kind 0 and an ExitCallback, possibly null, otherwise.
                AdConfig adConfig = (AdConfig) second;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null config throws here, before any launch.
                Intrinsics.checkNotNullParameter(adConfig, "$config");

                activity.launchAndFinish(
                        activity,
                        activity.adId,
                        adConfig
                );
                break;

            default:
                ExitDialog exitDialog = (ExitDialog) first;
                ExitDialog.ExitCallback listener = (ExitDialog.ExitCallback) second;

                Intrinsics.checkNotNullParameter(exitDialog, "this$0");

                AdDismisser.dismiss(exitDialog);

                // 다운로드 기록 초기화
                synchronized (DownloadInfoRecord.INSTANCE) {
                    // All four resets happen under the record's monitor, so code that also locks
                    // the record sees them applied together.
                    DownloadInfoRecord.INSTANCE.setTotalElapsed(0L);
                    DownloadInfoRecord.INSTANCE.setSampleCount(0);
                    DownloadInfoRecord.INSTANCE.getUrls().clear();
                    DownloadInfoRecord.INSTANCE.getSizes().clear();
                }

                // 시작 시간 초기화
                App.startTime = 0L;

                // The callback runs last, after the dismissal and the resets; a null callback is
                // skipped.
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }
}
