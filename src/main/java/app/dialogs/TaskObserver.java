package app.dialogs;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import download.live.DownloadManager;
import app.util2.MediaFileUtils;
import media.resolution.ResolutionBean;
import app.dornerio.ParseResult2;
import app.parser.ParserHolder;
import ui.TaskStatusContainer.DownloadStatus;
import app.report.FbTask;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TaskObserver implements androidx.lifecycle.w_2 {
    public final ResolutionDialog owner;
    public TaskObserver(ResolutionDialog resolutionDialog) {
        this.owner = resolutionDialog;
    }

    @Override
    public final void d(Object o) {
        final FbTask fbTask = (FbTask) o;
        final ResolutionDialog resolutionDialog = this.owner;
        // Only tasks for this dialog's query URL are handled.
        if (Intrinsics.areEqual(fbTask.mediaInfo.source, resolutionDialog.queryUrl)) {
            final String str3 = fbTask.mediaInfo.src;
            String str2 = resolutionDialog.pageUrl;
            // A task whose src equals the page URL also updates the main download icon.
            if (Intrinsics.areEqual(str2, str3)) {
                DownloadStatus downloadState = resolutionDialog.getDownloadState(fbTask, str2);
                final LottieAnimationView lottieAnimationView = resolutionDialog.binding.ivSdDownload;
                ResolutionDialog.updateDownloadIcon(resolutionDialog, downloadState, lottieAnimationView);
            }
            ParseResult2 findByUrl = ParserHolder.getParser().findByUrl(resolutionDialog.queryUrl);
            List<ResolutionBean> list = findByUrl != null ? findByUrl.formats : null;
            if (list != null && !list.isEmpty()) {
                // INVISIBLE (4) keeps the progress bar's layout space.
                resolutionDialog.binding.progressBar.setVisibility(4);
                boolean z = false;
                for (final ResolutionBean resolutionBean : list) {
                    // More than one format can share the task's URL, and each one is updated.
                    if (Intrinsics.areEqual(str3, resolutionBean.videoUrl)) {
                        DownloadManager.Companion companion = DownloadManager.Companion;
                        Context context = resolutionDialog.getContext();
                        companion.getInstance(context);
                        DownloadStatus downloadState2 = DownloadManager.getDownloadState(fbTask);
                        DownloadStatus downloadStatus2 = DownloadStatus.COMPLETED;
                        // Any state other than COMPLETED leaves the entry's downloadState as it
                        // was.
                        if (downloadStatus2 == downloadState2) {
                            Context context2 = resolutionDialog.getContext();
                            resolutionBean.downloadState = MediaFileUtils.isMediaAvailable(context2, fbTask.mediaInfo.localUri, null, null) ? downloadStatus2 : null;
                        }
                        z = true;
                    }
                }
                if (z) {
                    RecyclerView.Adapter adapter = resolutionDialog.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
