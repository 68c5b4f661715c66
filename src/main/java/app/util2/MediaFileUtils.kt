/*
 * Maps file names to MIME types by extension and registers new files in the shared MediaStore. The
 * caller's type tag or the name's MIME type chooses between the video and image collections.
 * insertMediaUri uses getMimeType both to pick the collection and to fill the MIME column, so
 * edits to the extension table change where files land. The two JvmStatic helpers check through
 * FileUtils that downloaded media still exists, and after a rename they drop the old path's media
 * row and scan the new file.
 */
package app.util2

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.annotation.RequiresApi

import app.files.FileUtils
import java.io.File

/**
 * RequiresApi(Q) matches the RELATIVE_PATH column used in insertMediaUri, which MediaStore offers
 * only from API 29.
 */
@RequiresApi(Build.VERSION_CODES.Q)
object MediaFileUtils {
    val mimeTypeMap = mapOf(
        Pair(".3gp", "video/3gpp"),
        Pair(".apk", "application/vnd.android.package-archive"),
        Pair(".aac", "audio/aac"),
        Pair(".asf", "video/x-ms-asf"),
        Pair(".avi", "video/x-msvideo"),
        Pair(".bin", "application/octet-stream"),
        Pair(".bmp", "image/bmp"),
        Pair(".c", "text/plain"),
        Pair(".class", "application/octet-stream"),
        Pair(".conf", "text/plain"),
        Pair(".cpp", "text/plain"),
        Pair(".doc", "application/msword"),
        Pair(
            ".docx",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        ),
        Pair(".xls", "application/vnd.ms-excel"),
        Pair(
            ".xlsx",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        ),
        Pair(".exe", "application/octet-stream"),
        Pair(".gif", "image/gif"),
        Pair(".gtar", "application/x-gtar"),
        Pair(".gz", "application/x-gzip"),
        Pair(".h", "text/plain"),
        Pair(".htm", "text/html"),
        Pair(".html", "text/html"),
        Pair(".jar", "application/java-archive"),
        Pair(".java", "text/plain"),
        Pair(".jpeg", "image/jpeg"),
        Pair(".jpg", "image/jpeg"),
        Pair(".js", "application/x-javascript"),
        Pair(".log", "text/plain"),
        Pair(".m3u", "audio/x-mpegurl"),
        Pair(".m4a", "audio/mp4a-latm"),
        Pair(".m4b", "audio/mp4a-latm"),
        Pair(".m4p", "audio/mp4a-latm"),
        Pair(".m4u", "video/vnd.mpegurl"),
        Pair(".m4v", "video/x-m4v"),
        Pair(".mov", "video/quicktime"),
        Pair(".mp2", "audio/x-mpeg"),
        Pair(".mp3", "audio/x-mpeg"),
        Pair(".mp4", "video/mp4"),
        Pair(".mpc", "application/vnd.mpohun.certificate"),
        Pair(".mpe", "video/mpeg"),
        Pair(".mpeg", "video/mpeg"),
        Pair(".mpg", "video/mpeg"),
        Pair(".mpg4", "video/mp4"),
        Pair(".mpga", "audio/mpeg"),
        Pair(".msg", "application/vnd.ms-outlook"),
        Pair(".ogg", "audio/ogg"),
        Pair(".pdf", "application/pdf"),
        Pair(".png", "image/png"),
        Pair(".pps", "application/vnd.ms-powerpoint"),
        Pair(".ppt", "application/vnd.ms-powerpoint"),
        Pair(
            ".pptx",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        ),
        Pair(".prop", "text/plain"),
        Pair(".rc", "text/plain"),
        Pair(".rmvb", "audio/x-pn-realaudio"),
        Pair(".rtf", "application/rtf"),
        Pair(".sh", "text/plain"),
        Pair(".tar", "application/x-tar"),
        Pair(".tgz", "application/x-compressed"),
        Pair(".txt", "text/plain"),
        Pair(".wav", "audio/x-wav"),
        Pair(".wma", "audio/x-ms-wma"),
        Pair(".wmv", "audio/x-ms-wmv"),
        Pair(".wps", "application/vnd.ms-works"),
        Pair(".xml", "text/plain"),
        Pair(".z", "application/x-compress"),
        Pair(".zip", "application/x-zip-compressed"),
        Pair("", "*/*")
    )

    /**
     * Creates a MediaStore row with fileName, its MIME type, a MediaCache folder and the current
     * time as DATE_TAKEN. Returns the Uri from ContentResolver.insert, which can be null.
     */
    fun insertMediaUri(context: Context, fileName: String, type: String): Uri? {
        val values = ContentValues()
        val mime = getMimeType(fileName)
        // Either the media_video tag or a MIME type starting with the lowercase word video sends
        // the file to the video collection. For example, clip.MOV gives video/quicktime and goes
        // there whatever the tag says.
        return if (type == "media_video" || mime.startsWith(
                "video",
                false
            )
        ) {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.Video.Media.MIME_TYPE, getMimeType(fileName))
            // Places the file under Movies/MediaCache, a path relative to the storage volume's
            // root.
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/MediaCache")
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            context.contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                values
            )
        } else {
            // Every other name, including audio, document and unlisted extensions, goes into the
            // images collection under Pictures/MediaCache. The Video.Media column names are the
            // shared MediaColumns ones, so they apply to this table too.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.Video.Media.MIME_TYPE, getMimeType(fileName))
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MediaCache")
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
        }
    }


    fun getMimeType(url: String): String {
        var type = "*/*"
        val dotIndex = url.lastIndexOf(".")
        if (dotIndex < 0) return "*/*"
        val extension =
            url.substring(dotIndex, url.length)
        val fileExtension = extension.lowercase()
        if (fileExtension.isEmpty()) return type
        // Scans the whole table without stopping at a match. A Map holds each key once, so at most
        // one entry sets the type.
        for (entry in mimeTypeMap.entries) {
            val (key, value) = entry
            if (key == fileExtension) {
                type = value
            }
        }
        return type
    }

    /**
     * Whether the downloaded media behind the path or uri is still there.
     */
    @JvmStatic
    fun isMediaAvailable(context: Context, path: String?, src: String?, source: String?) =
        FileUtils.exists(context, path, src, source)

    /**
     * Tells the media store that [oldFile] was renamed to the file at [newUri]: the old entry is
     * removed and the new file scanned.
     */
    @JvmStatic
    fun notifyMediaRenamed(newUri: Uri, context: Context, contentResolver: android.content.ContentResolver, oldFile: File) {
        // Removes the media row whose DATA column equals the old absolute path. Failures are only
        // printed, so the scan below still runs.
        try {
            contentResolver.delete(
                MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?",
                arrayOf(oldFile.absolutePath)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Scans newUri.path, the Uri's path component, with no MIME hint and no callback.
        android.media.MediaScannerConnection.scanFile(context, arrayOf(newUri.path), null, null)
    }
}
