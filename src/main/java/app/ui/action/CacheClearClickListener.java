/*
 * Handles two kinds of click on one listener. Kind 0, on the crash screen, deletes the app's
 * cache, its external cache when storage is mounted, its databases, shared preferences and files,
 * shows a long toast, and restarts the activity two seconds later. Any other kind dismisses the
 * download guide dialog and logs an analytics event when the dialog still has a context.
 */
package app.ui.action;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.dialogs.DownloadGuideDialog;
import app.util.DebugConfig;

import app.files.FileUtils;

import com.synerix.android.crash.CrashReportActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import facebook.video.downloader.savefrom.fb.R;

import java.io.File;

import ads.AdDismisser;

import kotlin.jvm.internal.Intrinsics;

public final class CacheClearClickListener implements View.OnClickListener
{

    /**
     * 0 selects the crash-screen branch, and any other value casts the target to
     * DownloadGuideDialog.
     */
    public final int kind;
    public final Object target;

    public CacheClearClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CrashReportActivity crashReportActivity = (CrashReportActivity) this.target;
                int val = CrashReportActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(crashReportActivity, "this$0");
                FileUtils.deleteRecursively(crashReportActivity.getCacheDir());
                // "mounted" is the value of Environment.MEDIA_MOUNTED, so the external cache is
                // only touched when external storage is available.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    FileUtils.deleteRecursively(crashReportActivity.getExternalCacheDir());
                }
                // Databases and shared preferences are reached through a fixed
                // /data/data/<package> path rather than a Context getter.
                FileUtils.deleteRecursively(new File("/data/data/" + crashReportActivity.getPackageName()
                                + "/databases"));
                FileUtils.deleteRecursively(new File("/data/data/" + crashReportActivity.getPackageName()
                                + "/shared_prefs"));
                FileUtils.deleteRecursively(crashReportActivity.getFilesDir());
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(crashReportActivity,
                               crashReportActivity.getResources().getString(R.string.crash_reboot_tip),
                               1).show();
                // The restart is posted to the main looper with a 2000 ms delay, so the toast
                // shows first.
                new Handler(Looper.getMainLooper()).postDelayed(crashReportActivity::restart,
                                                                 2000L);
                return;
            default:
                DownloadGuideDialog this$0 = (DownloadGuideDialog) this.target;
                int val2 = DownloadGuideDialog.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The dialog is dismissed first, and the event is logged only if getContext still
                // returns a non-null context.
                AdDismisser.dismiss(this$0);
                Context context = this$0.getContext();
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("new_why_down_know", null);
                    // The debug log is written only when DebugConfig.isDebug is set; the event is
                    // logged either way.
                    if (DebugConfig.isDebug) {
                        Log.d("Fb::", "EventAgent logEvent[" + "new_why_down_know" + "], bundle=" +
                                        null);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
