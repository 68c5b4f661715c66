/*
 * Declares local media operations; merge gives a nullable uri for the merged file.
 */
package media.local

import android.content.Context
import android.net.Uri

/**
 * Works on local media files: reads a file's duration and merges a separate video and audio
 * stream into one file at parent.
 */
interface LocalMediaMerger {

    fun getLocalMediaDuration(path: String?): Long

    fun merge(context: Context, videoUrl: String?, songUrl: String?, parent: Uri): Uri?
}
