/*
 * Handles clicks by kind. Kind 0 passes an IntAdActivity and its AdConfig to launchAndFinish. Any
 * other kind acts on the file of the download task shown in a list row: if the local file exists
 * it is shared through ShareLauncher, and if not, the holder starts the download again.
 */
package app.ad.callback;

import android.content.Context;
import android.view.View;

import com.synerix.android.direct.ad.IntAdActivity;
import com.synerix.android.direct.bean.AdConfig;

import app.files.FileUtils;

import app.report.FbTask;

import app.util3.ShareHelper;
import helpers.ShareLauncher;

import downloads.TaskViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class IntAdClickListener implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public IntAdClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                IntAdActivity activity = (IntAdActivity) this.first;
                AdConfig adConfig = (AdConfig) this.second;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(adConfig, "$config");

                activity.launchAndFinish(
                        activity,
                        activity.adId,
                        adConfig
                );
                break;

            default:
                TaskViewHolder fbViewHolder = (TaskViewHolder) this.first;
                FbTask fbTask = (FbTask) this.second;

                Intrinsics.checkNotNullParameter(fbViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(fbTask, "$fbTask");

                // Both context lookups use the holder's item view rather than the clicked view.
                Context context = fbViewHolder.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

                // A null path becomes an empty string for the existence check below.
                String filePath = fbTask.getMediaInfo().getLocalUri();

                // 파일이 있으면 공유, 없으면 다시 다운로드
                if (FileUtils.fileExists(context, filePath == null ? "" : filePath, null, null)) {
                    Context shareContext = fbViewHolder.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(shareContext, "getContext(...)");

                    // The local path is read from the task a second time to build the share
                    // request.
                    ShareLauncher.share(shareContext, new ShareHelper(fbTask.getMediaInfo().getLocalUri(), null, true));
                } else {
                    // When the file is missing, a fresh download replaces the share.
                    fbViewHolder.startDownload(fbTask);
                }
                break;
        }
    }
}
