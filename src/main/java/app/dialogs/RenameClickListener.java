/*
 * Renames a downloaded media file from the text typed into RenameDialog. First an extension
 * matching the media kind is added, and the dialog's callback is told the name. Then the stored
 * local URI is renamed in one of three ways: through MediaStore for a content URI on Android 10
 * and later, with File.renameTo for a file URI, and with File.renameTo for a plain path. Title and
 * URI are saved to the media database only when that step succeeds. The dialog is closed in every
 * case.
 */
package app.dialogs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;

import download.live.DownloadManager;
import app.util2.MediaFileUtils;
import app.report.FbTask;
import ads.AdDismisser;

import com.synerix.android.downloader.db.MediaInfoDatabase;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class RenameClickListener implements View.OnClickListener {
    public final Context context;
    public final EditText nameInput;
    public final FbTask task;
    public final RenameDialog owner;
    public RenameClickListener(EditText nameInput, FbTask task, RenameDialog owner, Context context) {
        this.nameInput = nameInput;
        this.task = task;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        FbTask fbTask = this.task;
        RenameDialog renameDialog = this.owner;
        final Context context = this.context;
        String obj = this.nameInput.getText().toString();
        // Media type 1 gets .jpg. Any other type is chosen by quality type: audio gets .mp3, mkv
        // gets .mkv, and anything else gets .mp4.
        int type = fbTask.getMediaInfo().getMediaType();
        String str = fbTask.getMediaInfo().getQualityType();
        // Make sure the new name carries the extension of the media kind
        if (type == 1) {
            // endsWith is case-sensitive. Example: clip.JPG becomes clip.JPG.jpg, while clip
            // becomes clip.jpg.
            obj = !obj.endsWith(".jpg") ? obj.concat(".jpg") : obj;
        } else if (Intrinsics.areEqual(str, "audio")) {
            if (!obj.endsWith(".mp3")) {
                obj = obj.concat(".mp3");
            }
        } else if (Intrinsics.areEqual(str, "mkv")) {
            if (!obj.endsWith(".mkv")) {
                obj = obj.concat(".mkv");
            }
        } else {
            obj = !obj.endsWith(".mp4") ? obj.concat(".mp4") : obj;
        }
        RenameDialog.RenameCallback renameCallback = renameDialog.getCallback();
        if (renameCallback != null) {
            // The callback gets the new name before the file is touched and is called whether the
            // rename later works or not.
            renameCallback.onRename(obj);
        }
        DownloadManager companion = DownloadManager.Companion.getInstance(context);
        String str3 = fbTask.getMediaInfo().getLocalUri();
        final Context context2 = companion.getContext();
        // A null or empty local URI skips every rename branch and nothing is saved.
        if (str3 != null && str3.length() != 0) {
            if (Build.VERSION.SDK_INT >= 29 && URLUtil.isContentUrl(str3)) {
                final Uri parse = Uri.parse(str3);
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_display_name", obj);
                    // Only the display name changes here. On success str3 stays the same content
                    // URI; zero updated rows or an exception marks failure with null.
                    if (context2.getContentResolver().update(parse, contentValues, null, null) <= 0) {
                        str3 = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    str3 = null;
                }
            } else if (URLUtil.isFileUrl(str3)) {
                Uri parse2 = Uri.parse(str3);
                // The URI's path becomes a File, renamed inside its own parent folder; a missing
                // path or file counts as failure.
                String path = parse2 != null ? parse2.getPath() : null;
                final File file = path != null ? new File(path) : null;
                if (file != null && file.exists()) {
                    File file2 = new File(file.getParent(), obj);
                    // The result of renameTo is checked, so str3 points to the new file only
                    // when the rename succeeds.
                    if (file.renameTo(file2)) {
                        Uri fromFile = Uri.fromFile(file2);
                        ContentResolver contentResolver = context2.getContentResolver();
                        MediaFileUtils.notifyMediaRenamed(fromFile, context2, contentResolver, file);
                        str3 = fromFile.toString();
                    } else {
                        str3 = null;
                    }
                } else {
                    str3 = null;
                }
            } else {
                // Anything else is treated as a plain file path. On success str3 becomes a file
                // URI, not the old plain path.
                final File file3 = new File(str3);
                if (!file3.exists()) {
                    str3 = null;
                } else {
                    File file4 = new File(file3.getParent(), obj);
                    if (file3.renameTo(file4)) {
                        Uri fromFile2 = Uri.fromFile(file4);
                        ContentResolver contentResolver2 = context2.getContentResolver();
                        MediaFileUtils.notifyMediaRenamed(fromFile2, context2, contentResolver2, file3);
                        str3 = fromFile2.toString();
                    } else {
                        str3 = null;
                    }
                }
            }
        } else {
            str3 = null;
        }
        if (str3 != null) {
            // The title is saved only after a rename has succeeded; failure leaves the stored
            // record as it was.
            if (str3.length() != 0) {
                fbTask.getMediaInfo().setTitle(obj);
                if (Build.VERSION.SDK_INT >= 29) {
                    final Uri parse3 = Uri.parse(str3);
                    String scheme = parse3.getScheme();
                    if (TextUtils.isEmpty(scheme) || Intrinsics.areEqual("file", scheme)) {
                        fbTask.getMediaInfo().setLocalUri(str3);
                    }
                } else {
                    fbTask.getMediaInfo().setLocalUri(str3);
                }
                // The edited media info is written to the MediaInfo database so the new title and
                // URI persist.
                MediaInfoDatabase.Companion.getInstance(context2).getMediaInfoDao().update(fbTask.getMediaInfo());
            }
        }
        // Runs for success and failure alike, so a failed rename gives no message here.
        AdDismisser.dismissSafely(renameDialog);
    }
}
