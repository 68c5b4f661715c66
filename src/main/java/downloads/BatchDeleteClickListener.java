/*
 * Handles the confirm button of the batch-delete dialog on the download screen. On click it logs
 * an analytics event, dismisses the dialog and posts false to the view model's visibleObservable.
 * When more than 20 tasks are being removed, it shows a loading dialog kept on the activity. It
 * then hands the task list to BatchDeleteAction on the IO dispatcher. The loading dialog is
 * created once and reused by later batches.
 */
package downloads;

import android.content.DialogInterface;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;

import app.binding.ListFragmentBinding;
import app.dialogs.LoadingDialog;
import app.report.FbTask;
import app.util.DebugConfig;
import ads.AdDismisser;

import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import facebook.video.downloader.savefrom.fb.R;

import java.util.ArrayList;
import java.util.List;

public final class BatchDeleteClickListener implements DialogInterface.OnClickListener {
    public final DownloadActivity activity;
    /**
     * Assigned by reference from the constructor argument, so the delete action works on the same
     * list object the caller passed in.
     */
    public final List<FbTask> fbTaskList;

    public BatchDeleteClickListener(DownloadActivity activity, ArrayList<FbTask> fbTaskList) {
        this.activity = activity;
        this.fbTaskList = fbTaskList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadActivity this$0 = activity;
        FirebaseAnalytics.getInstance(this$0).logEvent("action_file_batch_delete", null);
        if (DebugConfig.isDebug) {
            Log.d("Fb::", "EventAgent logEvent[action_file_batch_delete], bundle=null");
        }
        dialog.dismiss();
        ListFragmentBinding mBinding = this$0.binding;
        DownloadViewModel mViewModel = mBinding.viewState;
        if (mViewModel != null) {
            MutableLiveData<Boolean> isEditMode = mViewModel.visibleObservable;
            if (isEditMode != null) {
                isEditMode.postValue(false);
            }
        }
        // Large batches show a progress dialog while deleting.
        if (fbTaskList.size() > (int) 20L) {
            // With 21 tasks the size check passes; with exactly 20 it does not, because the check
            // is strictly greater.
            if (this$0.getDisposable() == null) {
                this$0.setDisposable(new LoadingDialog(
                    this$0, this$0.getString(R.string.deleting), true
                ));
            }
            LoadingDialog dialog1 = this$0.getDisposable();
            if (dialog1 != null) {
                AdDismisser.show(dialog1);
            }
        }
        // The deletion runs on the io dispatcher, so it is not tied to this dialog or activity.
        Dispatchers.getIO().dispatch(
            EmptyCoroutineContext.INSTANCE, () -> new BatchDeleteAction(this$0, fbTaskList).run()
        );
        // Edit mode is reset on the activity right after the delete is queued, without waiting for
        // the deletion to finish.
        this$0.setEditMode(false);
    }
}
