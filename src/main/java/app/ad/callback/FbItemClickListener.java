/*
 * Handles row clicks by kind. Kind 0 launches an IntAdActivity's ad through launchAndFinish. Any
 * other kind acts on the download task bound to a TaskViewHolder. In selection mode the click is
 * forwarded to the row's checkbox. Otherwise a completed task whose local file exists is opened in
 * FbPlayerActivity for media type 0, or in ImgPreviewActivity for any other type, and an analytics
 * event is logged first. If a completed task's file is gone, the download is restarted. Unfinished
 * tasks, a null task or a null local path do nothing.
 */
package app.ad.callback;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.synerix.android.direct.ad.IntAdActivity;
import com.synerix.android.direct.bean.AdConfig;
import com.synerix.android.fbdownloader.ui.activity.FbPlayerActivity;
import com.synerix.android.fbdownloader.ui.activity.ImgPreviewActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.files.FileUtils;

import app.report.FbTask;

import app.util.DebugConfig;

import download.live.DownloadManager;

import downloads.TaskViewHolder;

import kotlin.jvm.internal.Intrinsics;

import ui.TaskStatusContainer;

public final class FbItemClickListener implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public FbItemClickListener(int kind, Object first, Object second) {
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
                // In this branch second is the row's item view, and every context lookup below
                // comes from it.
                View itemView = (View) second;

                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(itemView, "$itemView");

                // The task is read from the holder at click time, so a recycled row acts on
                // whatever task is bound to it now.
                FbTask task = viewHolder.getTask();
                if (task != null) {
                    if (task.isShowCheckBox()) {
                        // While checkboxes are shown, the click only toggles selection through the
                        // checkbox's own listener and never opens the file.
                        viewHolder.getCheckBox().performClick();
                    } else {
                        DownloadManager.Companion manager = DownloadManager.Companion;
                        Context context = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        // The returned instance is not used; the state query below goes through
                        // the static Companion.
                        manager.getInstance(context);

                        // 완료된 작업만 열기
                        if (DownloadManager.Companion.getDownloadState(task) == TaskStatusContainer.DownloadStatus.COMPLETED) {
                            String filePath = task.getMediaInfo().getLocalUri();
                            // A completed task that has no recorded local path is ignored.
                            if (filePath != null) {
                                Context fileContext = itemView.getContext();
                                Intrinsics.checkNotNullExpressionValue(fileContext, "getContext(...)");
                                if (FileUtils.fileExists(fileContext, filePath, null, null)) {
                                    // Media type 0 goes to the player; every other value goes to
                                    // the image preview.
                                    if (task.getMediaInfo().getMediaType() == 0) {
                                        Context eventContext = itemView.getContext();
                                        // Logging is skipped when the context is null, while the
                                        // launch below checks the context and throws on null.
                                        if (eventContext != null) {
                                            FirebaseAnalytics.getInstance(eventContext).logEvent("action_file_play", null);
                                            if (DebugConfig.isDebug) {
                                                Log.d("Fb::", "EventAgent logEvent[action_file_play], bundle=null");
                                            }
                                        }
                                        Context playerContext = itemView.getContext();
                                        Intrinsics.checkNotNullExpressionValue(playerContext, "getContext(...)");
                                        // The player receives both the local file path and the
                                        // media's source.
                                        FbPlayerActivity.Launcher.start(playerContext, filePath, task.getMediaInfo().getSource());
                                    } else {
                                        Context eventContext = itemView.getContext();
                                        if (eventContext != null) {
                                            FirebaseAnalytics.getInstance(eventContext).logEvent("download_click_image", null);
                                            if (DebugConfig.isDebug) {
                                                Log.d("Fb::",
                                                        "EventAgent logEvent[download_click_image], bundle=null");
                                            }
                                        }
                                        Context previewContext = itemView.getContext();
                                        Intrinsics.checkNotNullExpressionValue(previewContext, "getContext(...)");
                                        ImgPreviewActivity.Launcher.start(previewContext, filePath, task.getMediaInfo().getSource());
                                    }
                                } else {
                                    // 파일이 없으면 재시도 버튼을 누르거나 다시 다운로드
                                    View retryView = viewHolder.getAlbumDownloadImage();
                                    // When the album download view is visible, its own click
                                    // handler does the retry; otherwise the holder downloads the
                                    // task again directly.
                                    if (retryView.getVisibility() == View.VISIBLE) {
                                        retryView.performClick();
                                    } else {
                                        viewHolder.startDownload(task);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
