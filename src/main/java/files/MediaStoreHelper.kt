/*
 * Picks a MediaStore collection, standard folder and MIME type from the download's kind, then
 * inserts a row named after the file so the caller can write to the returned uri.
 */
package files

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

/**
 * Creates the MediaStore row (Android Q and later) that a download is written into.
 */
object MediaStoreHelper {

    /**
     * mediaType 1 is a picture; else qualityType "audio" is music and any other is a video. The
     * row's uri, or null when MediaStore gives none.
     */
    fun insert(context: Context, fileName: String, qualityType: String?, mediaType: Int): Uri? {
        // mediaType 1 wins over qualityType: ("audio", 1) still gives a JPEG row, and a null
        // qualityType gives an MP4 video.
        val (collection, directory, mimeType) = when {
            mediaType == 1 -> Triple(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                Environment.DIRECTORY_PICTURES, "image/jpeg"
            )
            qualityType == "audio" -> Triple(
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                Environment.DIRECTORY_MUSIC, "audio/mpeg"
            )
            // mkv stays a video in Movies but with the Matroska MIME type.
            qualityType == "mkv" -> Triple(
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                Environment.DIRECTORY_MOVIES, "video/x-matroska"
            )
            else -> Triple(
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                Environment.DIRECTORY_MOVIES, "video/mp4"
            )
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // RELATIVE_PATH exists only from Android Q.
            put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
        }
        // No provider client gives null rather than an exception; use closes the client after the
        // insert.
        val client = context.contentResolver.acquireContentProviderClient(collection) ?: return null
        return client.use { it.insert(collection, values) }
    }
}
