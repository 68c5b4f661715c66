/*
 * Handles clicks by kind. Kind 0 passes an OpenAdActivity and its AdConfig to launchAndFinish. Any
 * other kind cancels the OkDownload task held by an FbTask through OkDownload's shared download
 * dispatcher.
 */
package app.ad.callback;

import android.content.Context;
import android.view.View;

import com.synerix.android.direct.ad.OpenAdActivity;
import com.synerix.android.direct.bean.AdConfig;

import app.report.FbTask;

import download.live.DownloadManager;

import downloads.TaskViewHolder;

import kotlin.jvm.internal.Intrinsics;

import com.liulishuo.okdownload.OkDownload;

public final class OpenAdClickListener implements View.OnClickListener {

    /**
     * Cast by kind: OpenAdActivity and AdConfig for 0, TaskViewHolder and FbTask otherwise; a
     * mismatch throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final int kind;

    public OpenAdClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                OpenAdActivity activity = (OpenAdActivity) this.first;
                AdConfig adConfig = (AdConfig) this.second;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Either null target throws here, before anything is launched.
                Intrinsics.checkNotNullParameter(adConfig, "$config");

                activity.launchAndFinish(
                        activity,
                        activity.adId,
                        adConfig
                );
                break;

            default:
                TaskViewHolder viewHolder = (TaskViewHolder) this.first;
                FbTask fbTask = (FbTask) this.second;

                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(fbTask, "$fbTask");

                DownloadManager.Companion manager = DownloadManager.Companion;
                View itemView = viewHolder.itemView;
                Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

                // The manager is fetched with the row's context, but its result is unused. The
                // cancel that follows goes straight to OkDownload and does not update the row's
                // views.
                manager.getInstance(context);

                // 지정된 다운로드 작업 해제
                OkDownload.with().downloadDispatcher().cancel(fbTask.getDownloadTask());
                break;
        }
    }
}
