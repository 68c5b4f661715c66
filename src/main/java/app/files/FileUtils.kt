/*
 * Every existence check funnels into fileExists, which hands the path to DebugConfig. The other
 * helpers tell a content uri from a file url or a plain path with URLUtil and treat each kind in
 * its own way: content uris go through the ContentResolver, file urls through their path part, and
 * plain strings are used as paths.
 */
package app.files

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil
import app.util.DebugConfig
import java.io.File

/**
 * File helpers for downloaded media, which is kept either as a plain path, a file:// url or a
 * MediaStore content:// uri.
 */
object FileUtils {

    /**
     * Whether the media file behind the path or uri exists. src and source name where the media
     * came from; the file itself decides.
     */
    @JvmStatic
    fun fileExists(context: Context, path: String, src: String?, source: String?): Boolean =
        DebugConfig.fileOrContentExists(context, path)

    /**
     * A null path becomes the empty string before the check.
     */
    @JvmStatic
    fun exists(context: Context, path: String?, src: String?, source: String?) =
        fileExists(context, path ?: "", src, source)

    @JvmStatic
    fun isFileExists(context: Context, path: String, src: String?, source: String?) =
        fileExists(context, path, src, source)

    /**
     * Whether the save location can be used: a content uri or file that exists, or a directory
     * that exists or can be made.
     */
    @JvmStatic
    fun canAccess(context: Context, path: String?, src: String?, source: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        // A content uri is usable only if it already exists; nothing is created for it.
        if (URLUtil.isContentUrl(path)) return fileExists(context, path, src, source)
        // A file url without a path part gives false.
        val file = if (URLUtil.isFileUrl(path)) File(Uri.parse(path).path ?: return false) else File(path)
        // An existing file must be writable; any other path is taken as a file still to be made,
        // so its folder is checked.
        if (file.isFile) return file.canWrite()
        val dir = file.parentFile ?: return false
        // mkdirs runs only when the folder is missing; a folder that cannot be made or written
        // gives false.
        return (dir.isDirectory || dir.mkdirs()) && dir.canWrite()
    }

    /**
     * Deletes the media behind a path, file url or content uri; true when it is gone.
     */
    @JvmStatic
    fun deleteFile(context: Context, path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return try {
            if (URLUtil.isContentUrl(path)) {
                // True only when the resolver removed at least one row.
                context.contentResolver.delete(Uri.parse(path), null, null) > 0
            } else {
                val file = if (URLUtil.isFileUrl(path)) File(Uri.parse(path).path ?: return false) else File(path)
                // A file that is already missing counts as deleted, so deleting twice still
                // returns true.
                !file.exists() || file.delete()
            }
        } catch (e: Exception) {
            // Resolver or file system errors are printed and reported as false.
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()

    /**
     * Makes a downloaded media file visible in the gallery. Content uris already live in
     * MediaStore; plain files are handed to the media scanner. False when the file is missing.
     */
    @JvmStatic
    fun saveToGallery(context: Context, uri: String): Boolean {
        if (!fileExists(context, uri, null, null)) return false
        if (!URLUtil.isContentUrl(uri)) {
            // The scanner takes a plain path, so a file url is reduced to its path part.
            val path = if (URLUtil.isFileUrl(uri)) Uri.parse(uri).path else uri
            // The scan runs asynchronously with no callback, so true comes back before it ends.
            MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
        }
        return true
    }

    @JvmStatic
    fun getCacheDir(context: Context): File {
        // Uses the external cache only when external storage is mounted; a null externalCacheDir
        // also falls back to the internal cache.
        val dir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            context.externalCacheDir
        } else null
        return dir ?: context.cacheDir
    }

    /**
     * Creates an empty file at [path] (and its folder) unless it exists.
     */
    @JvmStatic
    fun initFile(path: String?) {
        if (path.isNullOrEmpty()) return
        try {
            val file = File(path)
            if (!file.exists()) {
                val parent = file.parentFile
                // Stops without a file when the folder can't be made, since createNewFile would
                // throw.
                if (parent != null && !(parent.exists() || parent.mkdirs())) return
                file.createNewFile()
            }
        } catch (e: java.io.IOException) {
            // Only IOException is caught here; other exceptions propagate to the caller.
            android.util.Log.e("FileUtil", "initFile: e = $e")
        }
    }

    /** Creates the folder that the file at [path] goes in. */
    @JvmStatic
    fun createParentDir(path: String) {
        // The mkdirs result is ignored, and a path with no parent does nothing.
        File(path).parentFile?.mkdirs()
    }
}
