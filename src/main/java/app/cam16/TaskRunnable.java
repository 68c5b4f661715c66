/*
 * Runs one of several small jobs on whatever thread executes it, chosen by kind, with target and
 * payload cast to that job's types. Kind 0 passes a Typeface to a font callback. Kind 2 takes text
 * shared through an Intent and, if it is a Facebook link, records it, copies it to the clipboard
 * and passes control to the clipboard handler. Kind 3 appends a timestamped line to a FileLogger's
 * file. Before writing, it moves an oversized log to the backup path. It opens the writer on
 * demand and closes it after each line.
 */
package app.cam16;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import com.synerix.android.fbdownloader.MainActivity;

import app.fblogin.ClipboardLinkHandler;
import app.dornerio.FbVideoParser;
import app.files.FileUtils;
import app.util.LinkUtils;
import app.anrwatch.FileLogger;
import ad.ActivityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.util.Date;

public final class TaskRunnable implements Runnable {
    public final int kind;
    /**
     * Receiver of the work, cast per kind: a font callback for 0, the shared Intent for 2, the
     * FileLogger for 3.
     */
    public final Object target;
    /**
     * Data for the work: the Typeface for 0, the MainActivity for 2, the log message for 3.
     */
    public final Object payload;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each case casts target and payload to the types its kind needs, so a mismatched pair
        // fails with ClassCastException.
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // Kinds 0, 2 and 3 have a case; the other kinds were the libraries' own callbacks and any
        // other value does nothing.
        switch (kind) {
            case 0:
                androidx.core.content.res.ResourcesCompat.FontCallback fontCallback = (androidx.core.content.res.ResourcesCompat.FontCallback) target;
                // The typeface reaches the callback on the thread running this task, so whoever
                // posts the task picks the thread.
                fontCallback.onFontRetrieved((Typeface) payload);
                return;
            case 2:
                Intent intent = (Intent) target;
                MainActivity mainActivity = (MainActivity) payload;
                int defaultCode = MainActivity.DEFAULT_CODE;
                // A null intent, or one without extras, ends this case with no effect.
                BaseBundle extras = intent != null ? intent.getExtras() : null;
                if (extras != null) {
                    String string = extras.getString("android.intent.extra.TEXT");
                    // Only text that LinkUtils accepts as a Facebook link goes further; other
                    // shared text is ignored.
                    if (string != null && LinkUtils.isFacebookUrl(string)) {
                        // The link is recorded in the shared FbVideoParser.activeUrls collection
                        // before the clipboard step.
                        FbVideoParser.activeUrls.add(string);
                        ClipboardManager clipboardManager = ActivityUtils.getClipboardManager(mainActivity);
                        try {
                            // The link is put on the clipboard before handleClipboard runs; a
                            // failure here is only printed, so handleClipboard is still called.
                            ClipData clipData = ClipData.newPlainText("FbSaver", string);
                            clipboardManager.setPrimaryClip(clipData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ClipboardLinkHandler.handleClipboard(mainActivity);
                    }
                }
                return;
            case 3:
                FileLogger fileLogger = (FileLogger) target;
                String message = (String) payload;
                DateFormat dateFormat = fileLogger.dateFormat;
                StringBuilder builder = new StringBuilder();
                // Each line is the formatted current time, then the message, then a newline, with
                // no separator between time and message.
                builder.append(dateFormat != null ? dateFormat.format(new Date()) : null);
                builder.append(message);
                builder.append("\n");
                String line = builder.toString();
                String filePath = fileLogger.filePath;
                // Once the log exceeds 1 MiB it is moved to the backup path and started anew.
                if (new File(filePath).length() > 1048576) {
                    String backupPath = fileLogger.backupPath;
                    if (!TextUtils.isEmpty(backupPath)) {
                        // The old backup is deleted first so the rename below has no existing
                        // target; this happens even if the empty-path check below then throws.
                        File file = new File(backupPath);
                        FileUtils.deleteRecursively(file);
                    }
                    if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(backupPath)) {
                        // Reached only when rotation is due; the exception leaves run() and the
                        // message is not written.
                        throw new RuntimeException("Both sourceFilePath and destFilePath cannot be null.");
                    }
                    File sourceFile = new File(filePath);
                    File destFile = new File(backupPath);
                    if (!sourceFile.renameTo(destFile)) {
                        // Renaming failed: copy the contents, then delete the source.
                        String absolutePath = sourceFile.getAbsolutePath();
                        String destPath = destFile.getAbsolutePath();
                        try {
                            FileInputStream fileInputStream = new FileInputStream(absolutePath);
                            FileOutputStream fileOutputStream = null;
                            File targetFile = destPath != null ? new File(destPath) : null;
                            try {
                                // The parent directory is the path up to the last separator, e.g.
                                // /data/log/app.bak gives /data/log; with no separator it is empty
                                // and no directory is made.
                                String parentPath = targetFile.getAbsolutePath();
                                if (!TextUtils.isEmpty(parentPath)) {
                                    int lastIndexOf = parentPath.lastIndexOf(File.separator);
                                    parentPath = lastIndexOf == -1 ? "" : parentPath.substring(0, lastIndexOf);
                                }
                                if (!TextUtils.isEmpty(parentPath)) {
                                    File parentDir = new File(parentPath);
                                    if (!parentDir.exists() || !parentDir.isDirectory()) {
                                        parentDir.mkdirs();
                                    }
                                }
                                fileOutputStream = new FileOutputStream(targetFile, false);
                                // The copy runs in 1024-byte chunks until read returns -1 at end
                                // of file.
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = fileInputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                                fileOutputStream.flush();
                            } catch (Exception e) {
                                // A copy failure is printed but not rethrown, so the source file
                                // is still deleted below.
                                e.printStackTrace();
                            } finally {
                                if (fileOutputStream != null) {
                                    try {
                                        fileOutputStream.close();
                                        fileInputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (FileNotFoundException e) {
                            // Reached when the source cannot be opened; the source is still
                            // deleted afterward.
                            Log.e("FileUtil", "copyFile: e = " + e);
                        }
                        String sourcePath = sourceFile.getAbsolutePath();
                        if (!TextUtils.isEmpty(sourcePath)) {
                            File file = new File(sourcePath);
                            FileUtils.deleteRecursively(file);
                        }
                    }
                    // With the old content moved away, the log path goes to FileUtils.initFile
                    // before the new line is written.
                    FileUtils.initFile(filePath);
                }
                try {
                    try {
                        if (fileLogger.writer == null) {
                            // The file is opened in append mode, so earlier lines are kept; the
                            // writer lives on the FileLogger only until the finally block below.
                            fileLogger.writer = new FileWriter(filePath, true);
                        }
                        Writer writer = fileLogger.writer;
                        if (writer != null) {
                            writer.write(line);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The finally block still runs after this return, as it also does after a
                    // caught IOException.
                    return;
                } finally {
                    try {
                        // Closing after every message flushes the line to disk and clears the
                        // field, so the next call reopens the file.
                        Writer writer = fileLogger.writer;
                        if (writer != null) {
                            writer.close();
                        }
                        fileLogger.writer = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
        }
    }
}
