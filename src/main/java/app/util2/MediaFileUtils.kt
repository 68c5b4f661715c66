package app.util2

import am.n_2

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.annotation.RequiresApi

import el.j_2

import app.util.iter.f0_2

@RequiresApi(Build.VERSION_CODES.Q)
object MediaFileUtils {
    /**
     * Keys are lowercase and include the leading dot, matching what getMimeType extracts. The ""
     * entry is never reached by getMimeType, because it returns before any lookup on an empty
     * extension.
     */
    val mimeTypeMap = f0_2.t(
        j_2(".3gp", "video/3gpp"),
        j_2(".apk", "application/vnd.android.package-archive"),
        j_2(".aac", "audio/aac"),
        j_2(".asf", "video/x-ms-asf"),
        j_2(".avi", "video/x-msvideo"),
        j_2(".bin", "application/octet-stream"),
        j_2(".bmp", "image/bmp"),
        j_2(".c", "text/plain"),
        j_2(".class", "application/octet-stream"),
        j_2(".conf", "text/plain"),
        j_2(".cpp", "text/plain"),
        j_2(".doc", "application/msword"),
        j_2(
            ".docx",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        ),
        j_2(".xls", "application/vnd.ms-excel"),
        j_2(
            ".xlsx",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        ),
        j_2(".exe", "application/octet-stream"),
        j_2(".gif", "image/gif"),
        j_2(".gtar", "application/x-gtar"),
        j_2(".gz", "application/x-gzip"),
        j_2(".h", "text/plain"),
        j_2(".htm", "text/html"),
        j_2(".html", "text/html"),
        j_2(".jar", "application/java-archive"),
        j_2(".java", "text/plain"),
        j_2(".jpeg", "image/jpeg"),
        j_2(".jpg", "image/jpeg"),
        j_2(".js", "application/x-javascript"),
        j_2(".log", "text/plain"),
        j_2(".m3u", "audio/x-mpegurl"),
        j_2(".m4a", "audio/mp4a-latm"),
        j_2(".m4b", "audio/mp4a-latm"),
        j_2(".m4p", "audio/mp4a-latm"),
        j_2(".m4u", "video/vnd.mpegurl"),
        j_2(".m4v", "video/x-m4v"),
        j_2(".mov", "video/quicktime"),
        j_2(".mp2", "audio/x-mpeg"),
        j_2(".mp3", "audio/x-mpeg"),
        j_2(".mp4", "video/mp4"),
        j_2(".mpc", "application/vnd.mpohun.certificate"),
        j_2(".mpe", "video/mpeg"),
        j_2(".mpeg", "video/mpeg"),
        j_2(".mpg", "video/mpeg"),
        j_2(".mpg4", "video/mp4"),
        j_2(".mpga", "audio/mpeg"),
        j_2(".msg", "application/vnd.ms-outlook"),
        j_2(".ogg", "audio/ogg"),
        j_2(".pdf", "application/pdf"),
        j_2(".png", "image/png"),
        j_2(".pps", "application/vnd.ms-powerpoint"),
        j_2(".ppt", "application/vnd.ms-powerpoint"),
        j_2(
            ".pptx",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        ),
        j_2(".prop", "text/plain"),
        j_2(".rc", "text/plain"),
        j_2(".rmvb", "audio/x-pn-realaudio"),
        j_2(".rtf", "application/rtf"),
        j_2(".sh", "text/plain"),
        j_2(".tar", "application/x-tar"),
        j_2(".tgz", "application/x-compressed"),
        j_2(".txt", "text/plain"),
        j_2(".wav", "audio/x-wav"),
        j_2(".wma", "audio/x-ms-wma"),
        j_2(".wmv", "audio/x-ms-wmv"),
        j_2(".wps", "application/vnd.ms-works"),
        j_2(".xml", "text/plain"),
        j_2(".z", "application/x-compress"),
        j_2(".zip", "application/x-zip-compressed"),
        j_2("", "*/*")
    )

    /**
     * The row goes to the video collection when type is "media_video" or the derived MIME type
     * matches "video". Everything else, audio included, goes to the images collection under
     * Pictures/MediaCache.
     */
    fun insertMediaUri(context: Context, fileName: String, type: String): Uri? {
        val values = ContentValues()
        val mime = getMimeType(fileName)
        return if (type == "media_video" || n_2.J(
                mime,
                "video",
                false
            )
        ) {
            // Video files land under Movies/MediaCache. The returned Uri is null if the insert
            // fails.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.Video.Media.MIME_TYPE, getMimeType(fileName))
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/MediaCache")
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            context.contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                values
            )
        } else {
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
        val dotIndex = n_2.T(url, ".", 6)
        if (dotIndex < 0) return "*/*"
        // The extension keeps its dot, for example ".jpg" from "photo.jpg", to match the map keys.
        val extension =
            url.substring(dotIndex, url.length)
        val fileExtension = extension.lowercase()
        if (fileExtension.isEmpty()) return type
        // Keys are unique, so at most one entry sets type.
        for (entry in mimeTypeMap.entries) {
            val (key, value) = entry
            if (key == fileExtension) {
                type = value
            }
        }
        return type
    }
}
