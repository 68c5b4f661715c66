/*
 * Maps every ExoPlayer PlaybackException to the same message for the player's error display.
 */
package app.playererror

import android.content.Context
import android.util.Pair
import com.google.android.exoplayer2.PlaybackException
import facebook.video.downloader.savefrom.fb.R
import com.google.android.exoplayer2.util.ErrorMessageProvider

/**
 * 播放错误映射器，将ExoPlayer错误统一映射为通用错误消息
 */
class PlaybackErrorMapper(private val context: Context) : ErrorMessageProvider<PlaybackException> {

    /**
     * The input is not inspected; the pair is always code 0 with R.string.error_generic.
     */
    override fun getErrorMessage(input: PlaybackException): Pair<Int, String> {
        // 始终返回通用错误
        return Pair.create(0, context.getString(R.string.error_generic))
    }

}
