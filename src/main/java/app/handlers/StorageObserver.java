/*
 * Handles two kinds of LiveData value. Kind 0 takes a download status for MainActivity: RUNNING
 * and COMPLETED refresh the download count. COMPLETED also measures free space on the data
 * partition, shows a low-storage AlertDialog when space is short, and records in the fb_downloader
 * preferences that the dialog was shown. Any other kind takes a Boolean and hides a
 * FileOperationDialog's menu ad layout when the value is true. StateHolder.lastCheckTime is shared
 * state, updated on each check made while the warning has not yet been shown.
 */
package app.handlers;

import android.view.View;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;

import app.dialogs.DismissOnClickListener;
import app.dialogs.FileOperationDialog;
import app.dialogs.StateHolder;
import app.viewmodel.DownloadCountViewModel;

import com.synerix.android.fbdownloader.MainActivity;

import ads.AdDismisser;

import facebook.video.downloader.savefrom.fb.R;

import java.io.File;

import ui.TaskStatusContainer.DownloadStatus;

public final class StorageObserver implements androidx.lifecycle.Observer {

    public final int kind;
    public final Object target;

    public StorageObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        int DEFAULT_CODE;
        int FLAG_NONE;
        switch (kind) {
            case 0 -> {
                MainActivity activity = (MainActivity) target;
                final DownloadStatus status = (DownloadStatus) value;
                DEFAULT_CODE = MainActivity.DEFAULT_CODE;
                DownloadCountViewModel activityViewModel = activity.binding.viewModel;
                if (activityViewModel != null) {
                    switch (status) {
                        case RUNNING -> activityViewModel.refreshCount();
                        case COMPLETED -> activityViewModel.refreshCount();
                        default -> { }
                    }
                }

                if (status == DownloadStatus.COMPLETED) {
                    long now = System.currentTimeMillis();
                    // Once is_storage_show is true, later completions skip the free-space
                    // measurement entirely.
                    boolean isShow = activity.getSharedPreferences("fb_downloader", 0).getBoolean("is_storage_show", false);
                    if (!isShow) {
                        long lastCheckTime = StateHolder.lastCheckTime;
                        // The check runs whenever the clock has moved past the stored time. With
                        // lastCheckTime at 0, the first completion checks.
                        boolean beyond = now - lastCheckTime > 0L;
                        if (beyond) {
                            File dataDirectory = Environment.getDataDirectory();
                            StatFs statFs = new StatFs(dataDirectory.getPath());
                            long blockSize = statFs.getBlockSizeLong();
                            long availableBlocks = statFs.getAvailableBlocksLong();
                            final int BYTE_TO_MB1 = 1024;
                            // Free megabytes are block size times available blocks, divided by
                            // 1024 twice. For example, 4096-byte blocks with 40960 free give
                            // 167,772,160 bytes, which is 160 MB and triggers the warning.
                            long cal1 = (blockSize * availableBlocks / BYTE_TO_MB1 / BYTE_TO_MB1);
                            // warn once when less than 200 MB are free
                            boolean lessThan = cal1 < 200L;
                            if (lessThan) {
                                StateHolder.lastCheckTime = now;
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage(R.string.storage_not_enough).setPositiveButton(R.string.ok, new DismissOnClickListener());

                                AlertDialog alertDialog = builder.create();
                                AdDismisser.showSafely(alertDialog);
                                SharedPreferences.Editor editor = activity.getSharedPreferences("fb_downloader", 0).edit();
                                editor.putBoolean("is_storage_show", true).apply();
                                return;
                            }
                        }
                        // When space is sufficient the time is still stored, and the warning stays
                        // possible for later completions.
                        StateHolder.lastCheckTime = now;
                    }
                }
            }
            default -> {
                FileOperationDialog dialog = (FileOperationDialog) target;
                final boolean state = ((Boolean) value);
                FLAG_NONE = FileOperationDialog.FLAG_NONE;
                // A false value leaves the layout as it is; nothing here makes it visible again.
                if (state) {
                    dialog.getBinding().layoutMenuAd.setVisibility(View.GONE);
                }
            }
        }
    }

}
