/*
 * Runs one deferred action on a stored target, chosen by kind, so a single Runnable type can be
 * posted for several unrelated jobs. The cast applied to target depends on kind, so the pair
 * passed to the constructor must match. Kind 5 checks a log file once it grows past a size limit,
 * reads it into a string, hands the string to the reporter's onAnr callback, then deletes the
 * file.
 */
package app.task3;

import android.view.View;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import app.anrwatch.AnrReporter;
import app.cleanup.ResourceReleaser;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.files.FileUtils;

/**
 * Runs one of several deferred actions on its target, chosen by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Cases 0, 1, 2, 3 and 5 are handled in the switch; any other value, including 4, falls
     * through to the release call at the end.
     */
    public final int kind;
    public final Object target;

    /**
     * A target whose type does not match kind causes a ClassCastException only when run is called,
     * not here.
     */
    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((DeferredToggle) this.target).toggle(false);
                return;
            case 1:
                Function0 callback = (Function0) this.target;
                // Fails fast if the target is null before invoking it.
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke();
                return;
            case 2:
                ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) this.target;
                contentLoadingProgressBar.getClass();
                System.currentTimeMillis();
                // Shows the bar at once, without a minimum delay.
                contentLoadingProgressBar.setVisibility(View.VISIBLE);
                return;
            case 3:
                ((Fragment) this.target).startPostponedEnterTransition();
                return;
            case 5:
                AnrReporter reporter = (AnrReporter) this.target;
                Intrinsics.checkNotNullParameter(reporter, "this$0");
                File file = new File(reporter.logFilePath);
                // The size test is strict, so with maxLogSize 1024 a 1024-byte file is skipped.
                // The flag is set before reading, so later runs take the else branch even if
                // reading fails.
                if (!reporter.anrRecovered && file.exists() && file.length() > reporter.maxLogSize) {
                    reporter.anrRecovered = true;
                    Log.d("CloudStorage", "stopPrint: \u5f00\u59cb\u8bfb\u53d6\u6587\u4ef6");
                    String path = reporter.logFilePath;
                    File logFile = new File(path);
                    // Stays empty if the file cannot be read, which skips both the callback and
                    // the deletion below.
                    String content = "";
                    StringBuilder stringBuilder = new StringBuilder(content);
                    if (logFile.isFile() && logFile.exists()) {
                        BufferedReader reader = null;
                        try {
                            String line;
                            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(logFile), "UTF-8");
                            reader = new BufferedReader(inputStreamReader);
                            while ((line = reader.readLine()) != null) {
                                // Each line is re-terminated with CRLF whatever its original
                                // ending, so a file with no final newline gains one.
                                stringBuilder.append(line).append("\r\n");
                            }
                            reader.close();
                            content = stringBuilder.toString();
                        } catch (IOException e) {
                            Log.e("FileUtil", "readFile: e = " + e);
                        } finally {
                            // Closes the reader even when reading throws partway through.
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException closeError) {
                                    Log.e("FileUtil", "readFile: e = " + closeError);
                                }
                            }
                        }
                    }
                    Log.d("CloudStorage", "stopPrint: \u51c6\u5907\u4e0a\u4f20\u6587\u4ef6\uff01\uff01");
                    // An empty or unreadable log is left on disk and, with the flag already set,
                    // is not retried.
                    if (!TextUtils.isEmpty(content)) {
                        Function1<String, Unit> onAnr = reporter.onAnr;
                        Intrinsics.checkNotNull(content);
                        onAnr.invoke(content);
                        String filePath = reporter.logFilePath;
                        if (!TextUtils.isEmpty(filePath)) {
                            // Deletes the log only after onAnr has received its content.
                            FileUtils.deleteRecursively(new File(filePath));
                        }
                    }
                } else {
                    // Integer division reports whole KiB, so a 2047-byte file logs as 1.
                    Log.d("CloudStorage",
                            "stopPrint: \u957f\u5ea6\uff1a" + file.length() / 1024 + " isUpload: " + reporter.anrRecovered);
                }
                return;
        }
        ResourceReleaser.release((ResourceReleaser) this.target);
    }
}
