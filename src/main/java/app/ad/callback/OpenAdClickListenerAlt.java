/*
 * Runs one of two click actions by kind, with the same effects as OpenAdClickListener. Kind 0
 * passes an OpenAdActivity and its AdConfig to launchAndFinish. Any other kind cancels the
 * FbTask's OkDownload task through the global download dispatcher.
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

public final class OpenAdClickListenerAlt implements View.OnClickListener {

    /**
     * For kind 0 this is an OpenAdActivity; otherwise it is a TaskViewHolder, and second is then
     * the FbTask whose download is cancelled.
     */
    public final Object first;
    public final Object second;
    public final int kind;

    public OpenAdClickListenerAlt(int kind, Object first, Object second) {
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
                // A null config throws before launchAndFinish is reached.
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
                View itemViewOuter = viewHolder.itemView;
                Context context = itemViewOuter.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

                // The returned manager is discarded; only the call is made, with the item view's
                // context, before the cancel. The row's views are left as they are; any status
                // change must come from elsewhere.
                manager.getInstance(context);

                // 지정된 다운로드 작업 해제
                OkDownload.with().downloadDispatcher().cancel(fbTask.getDownloadTask());
                break;
        }
    }
}
