/*
 * Fills the ResolutionDialog's format list when the observed lookup reports a URL. The reported
 * URL must match the dialog's query URL, and the parser must hold a result with an accepted
 * status. If so, the formats are sorted, copied into the adapter, each has its content length
 * requested, and each gets a download state from existing tasks. A redraw follows. When the result
 * has a null or empty format list, the failure view is shown instead.
 */
package app.dialogs;

import android.view.View;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.adapters.ResolutionAdapter;
import download.live.DownloadManager;
import app.util2.MediaFileUtils;
import media.resolution.ResolutionBean;
import app.dornerio.FbVideoParser;
import app.dornerio.ParseResult2;
import app.fblogin.ContentLengthRepository;
import ui.TaskStatusContainer.DownloadStatus;
import app.report.FbTask;
import app.util.DebugConfig;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OtherVideoResultObserver implements androidx.lifecycle.Observer<String> {
    public final ResolutionDialog owner;

    public OtherVideoResultObserver(ResolutionDialog resolutionDialog) {
        this.owner = resolutionDialog;
    }

    @Override
    public final void onChanged(final String o) {
        String str = (String) o;
        ResolutionDialog resolutionDialog = owner;
        String str2 = resolutionDialog.getQueryUrl();
        // Reports for other URLs are ignored, since the LiveData may carry results for several
        // queries.
        if (Intrinsics.areEqual(str, str2)) {
            FbVideoParser parser = FbVideoParser.Companion.getParser();
            ParseResult2 parseResult2 = parser.getParseResult(str2);
            if (parseResult2 != null) {
                int i = parseResult2.getStatus();
                // A status of 10000 or 20001 stops all work here: no list update and no failure
                // view.
                if (i != 10000 && i != 20001) {
                    ParseResult2 byUrl = FbVideoParser.Companion.getParser().findByUrl(str2);
                    if (byUrl != null) {
                        List<ResolutionBean> list = byUrl.getFormats();
                        // A null or empty list falls through to showGetOtherVideoFailed below. A
                        // null byUrl skips both paths.
                        if (list != null && !list.isEmpty()) {
                            resolutionDialog.getBinding().actionButton.setVisibility(View.GONE);
                            Context context = resolutionDialog.getContext();
                            // The bundle carries real_cause=success. It is logged only when
                            // getContext is non-null, and the debug log line is written only when
                            // DebugConfig.isDebug is set.
                            Bundle d = androidx.core.os.BundleKt.bundleOf(kotlin.TuplesKt.to("real_cause", "success"));
                            if (context != null) {
                                FirebaseAnalytics.getInstance(context).logEvent("get_other_video_result", d);
                                String sb3 = "EventAgent logEvent[get_other_video_result], bundle=" + d;
                                if (DebugConfig.isDebug) {
                                    Log.d("Fb::", sb3);
                                }
                            }
                            // The list is sorted in place by ResolutionBean's natural order, so
                            // the parser's own list is reordered too.
                            Collections.sort(list);
                            ResolutionAdapter resolutionAdapter = resolutionDialog.getAdapter();
                            if (resolutionAdapter != null) {
                                ArrayList<ResolutionBean> arrayList = resolutionAdapter.getItems();
                                arrayList.clear();
                                // The adapter's items are cleared and refilled with the same bean
                                // references, so the state changes made in the loop below show in
                                // the adapter.
                                arrayList.addAll(list);
                            }
                            for (final ResolutionBean resolutionBean : list) {
                                // A content length is requested for every format URL; the result
                                // arrives through the size LiveData that ProgressObserver watches.
                                ContentLengthRepository.fetchContentLength(resolutionBean.getVideoUrl());
                                int i2 = resolutionBean.getResolution();
                                // The task's quality key is derived from the resolution code:
                                // 161061272 gives audio, 161061273 gives hd, and any other value
                                // gives mkv.
                                String str3 = i2 == 161061272 ? "audio" : i2 == 161061273 ? "hd" : "mkv";
                                String str4 = resolutionBean.getVideoUrl();
                                FbTask findDownloadTask = ResolutionDialog.Companion.findDownloadTask(str4, str3);
                                DownloadStatus downloadStatus = null;
                                // With no matching task, downloadStatus stays null and the
                                // COMPLETED check below fails.
                                if (findDownloadTask != null) {
                                    DownloadManager.Companion companion = DownloadManager.Companion;
                                    Context context2 = resolutionDialog.getContext();
                                    companion.getInstance(context2);
                                    downloadStatus = DownloadManager.Companion.getDownloadState(findDownloadTask);
                                }
                                if (DownloadStatus.COMPLETED == downloadStatus) {
                                    Context context3 = resolutionDialog.getContext();
                                    String localUri;
                                    if (findDownloadTask != null && findDownloadTask.getMediaInfo() != null) {
                                        localUri = findDownloadTask.getMediaInfo().getLocalUri();
                                    } else {
                                        localUri = null;
                                    }
                                    // A COMPLETED task keeps that state only if isMediaAvailable
                                    // accepts its local URI; otherwise the bean's state is set to
                                    // null.
                                    resolutionBean.setDownloadState(MediaFileUtils.isMediaAvailable(context3, localUri, null, null) ? DownloadStatus.COMPLETED : null);
                                }
                                // This can override the step above. Example: a task is COMPLETED
                                // but its media is unavailable, so the state becomes null. If
                                // isInDownloadList then returns true for the URL, the state is
                                // COMPLETED again.
                                if (resolutionBean.getDownloadState() != DownloadStatus.COMPLETED && ResolutionDialog.Companion.isInDownloadList(str4)) {
                                    resolutionBean.setDownloadState(DownloadStatus.COMPLETED);
                                }
                            }
                            if (resolutionAdapter != null) {
                                // One notifyDataSetChanged after the loop redraws every row with
                                // the new order and states.
                                resolutionAdapter.notifyDataSetChanged();
                                return;
                            }
                            return;
                        }
                        resolutionDialog.showGetOtherVideoFailed();
                    }
                }
            }
        }
    }
}
