package a2

import android.content.Context
import media.local.LocalMediaMerger

/**
 * The local media feature: FFmpegFeatureImpl (kept by name) merges separate video and audio
 * streams and reads durations. Where its class is not in the app, there is no merger and the
 * feature is off.
 */
object AppSettings {

    private val merger: LocalMediaMerger? by lazy {
        try {
            Class.forName("com.synerix.android.fb.watermark.FFmpegFeatureImpl")
                .getDeclaredConstructor().newInstance() as LocalMediaMerger
        } catch (e: Throwable) {
            null
        }
    }

    fun getLocalMediaMerger(): LocalMediaMerger? = merger

    fun isMergeSupported(context: Context): Boolean = merger != null

    fun isEnabled(context: Context): Boolean = isMergeSupported(context)

    fun isLocalMediaEnabled(context: Context): Boolean = isMergeSupported(context)
}
