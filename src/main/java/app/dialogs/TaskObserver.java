/*
 * Reacts to changes in a download task for the ResolutionDialog's current query. A task for the
 * page URL itself updates the header's download icon. A task for one of the parsed formats updates
 * that format's download state and redraws the list.
 */
package app.dialogs;

import android.view.View;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import download.live.DownloadManager;
import app.util2.MediaFileUtils;
import media.resolution.ResolutionBean;
import app.dornerio.FbVideoParser;
import app.dornerio.ParseResult2;
import ui.TaskStatusContainer.DownloadStatus;
import app.report.FbTask;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TaskObserver implements androidx.lifecycle.Observer<FbTask> {
    public final ResolutionDialog owner;
    public TaskObserver(ResolutionDialog resolutionDialog) {
        this.owner = resolutionDialog;
    }

    @Override
    public final void onChanged(FbTask o) {
        final FbTask fbTask = (FbTask) o;
        final ResolutionDialog resolutionDialog = this.owner;
        // Tasks whose source is not this dialog's query URL are ignored entirely.
        if (Intrinsics.areEqual(fbTask.getMediaInfo().getSource(), resolutionDialog.getQueryUrl())) {
            final String str3 = fbTask.getMediaInfo().getSrc();
            String str2 = resolutionDialog.getPageUrl();
            // The header icon follows only the task whose src equals the page URL.
            if (Intrinsics.areEqual(str2, str3)) {
                DownloadStatus downloadState = resolutionDialog.getDownloadState(fbTask, str2);
                final LottieAnimationView lottieAnimationView = resolutionDialog.getBinding().loadingAnimation;
                ResolutionDialog.updateDownloadIcon(resolutionDialog, downloadState, lottieAnimationView);
            }
            ParseResult2 findByUrl = FbVideoParser.Companion.getParser().findByUrl(resolutionDialog.getQueryUrl());
            List<ResolutionBean> list = findByUrl != null ? findByUrl.getFormats() : null;
            if (list != null && !list.isEmpty()) {
                // Once formats exist, the progress bar is hidden, even if no format matches this
                // task.
                resolutionDialog.getBinding().progressBar.setVisibility(View.INVISIBLE);
                boolean z = false;
                for (final ResolutionBean resolutionBean : list) {
                    // Matching is by exact video URL against the task's src.
                    if (Intrinsics.areEqual(str3, resolutionBean.getVideoUrl())) {
                        DownloadManager.Companion companion = DownloadManager.Companion;
                        Context context = resolutionDialog.getContext();
                        companion.getInstance(context);
                        DownloadStatus downloadState2 = DownloadManager.Companion.getDownloadState(fbTask);
                        DownloadStatus downloadStatus2 = DownloadStatus.COMPLETED;
                        if (downloadStatus2 == downloadState2) {
                            Context context2 = resolutionDialog.getContext();
                            // Only a COMPLETED state is written: it is kept if isMediaAvailable
                            // accepts the local URI, or cleared to null otherwise. Any other state
                            // leaves the bean unchanged.
                            resolutionBean.setDownloadState(MediaFileUtils.isMediaAvailable(context2, fbTask.getMediaInfo().getLocalUri(), null, null) ? downloadStatus2 : null);
                        }
                        // Set on any URL match, so the list is redrawn even when no state changed.
                        z = true;
                    }
                }
                if (z) {
                    RecyclerView.Adapter adapter = resolutionDialog.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
