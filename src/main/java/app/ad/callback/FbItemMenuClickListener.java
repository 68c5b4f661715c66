/*
 * Handles clicks by kind. Kind 0 passes an IntAdActivity and its AdConfig to launchAndFinish. Any
 * other kind opens the file-operation dialog for the task bound to a TaskViewHolder. Before the
 * dialog is shown, the download restarts if the task's local file is missing.
 */
package app.ad.callback;

import android.content.Context;
import android.view.View;

import com.synerix.android.direct.ad.IntAdActivity;
import com.synerix.android.direct.bean.AdConfig;

import app.dialogs.FileOperationDialog;

import app.files.FileUtils;

import app.report.FbTask;

import downloads.ItemMenuClickListener;

import downloads.TaskViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class FbItemMenuClickListener implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public FbItemMenuClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                IntAdActivity activity = (IntAdActivity) first;
                AdConfig adConfig = (AdConfig) second;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(adConfig, "$config");

                activity.launchAndFinish(
                        activity,
                        activity.adId,
                        adConfig
                );
                break;

            default:
                TaskViewHolder viewHolder = (TaskViewHolder) first;
                View itemView = (View) second;

                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(itemView, "$itemView");

                // The task is read at click time; a row with no bound task ignores the click.
                FbTask task = viewHolder.getTask();
                if (task != null) {
                    // The file check uses the clicked view's context, while the dialog is built
                    // with the item view's context.
                    Context context = v.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

                    // 파일이 없으면 다시 다운로드
                    String filePath = task.getMediaInfo().getLocalUri();
                    // A null local path is passed to fileExists as an empty string instead of
                    // null.
                    if (!FileUtils.fileExists(context, filePath == null ? "" : filePath, null, null)) {
                        // The dialog is still shown after a restart; starting the download does
                        // not stop it.
                        viewHolder.startDownload(task);
                    }

                    Context itemViewContext = itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(itemViewContext, "getContext(...)");

                    // Menu choices are routed back through a listener that holds the same holder
                    // and item view.
                    ItemMenuClickListener listener = new ItemMenuClickListener(viewHolder, itemView);
                    new FileOperationDialog(itemViewContext, task, listener).show();
                }
                break;
        }
    }
}
