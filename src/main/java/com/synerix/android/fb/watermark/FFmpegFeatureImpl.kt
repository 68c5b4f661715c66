/*
 * Implements LocalMediaMerger with two jobs: measuring a local media file's length with ffprobe,
 * and muxing a video with a song track through MediaFiles. Duration comes from the last ffprobe
 * command's JSON output, read from the shared Config state. Merging runs under a lock on
 * MediaFiles and reports each outcome to Firebase Analytics, with throwables sent to Crashlytics.
 * If merging fails, the caller gets the original video's Uri instead.
 */
package com.synerix.android.fb.watermark

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.annotation.Keep

import app.util.DebugConfig

import com.arthenica.mobileffmpeg.Config
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.media.MediaFiles

import java.io.File
import java.util.ArrayList

import media.local.LocalMediaMerger

import org.json.JSONException
import org.json.JSONObject

import com.arthenica.mobileffmpeg.MediaInformation
import com.arthenica.mobileffmpeg.StreamInformation

@Keep
class FFmpegFeatureImpl : LocalMediaMerger {

    /**
     * Returns the duration in milliseconds, or 0 when path is null or empty, ffprobe fails, its
     * output is no JSON or it names no duration.
     */
    override fun getLocalMediaDuration(path: String?): Long {
        var duration = 0L
        if (!path.isNullOrEmpty()) {
            // A return value of 0 means ffprobe succeeded. Config keeps only the output of the
            // most recent command, so it is read straight after this call.
            val result = Config.nativeFFprobeExecute(
                arrayOf(
                    "-v",
                    "error",
                    "-hide_banner",
                    "-print_format",
                    "json",
                    "-show_format",
                    "-show_streams",
                    "-i", path
                )
            )
            var info: MediaInformation? = null
            if (result == 0) {
                val output = Config.getLastCommandOutput()
                info = try {
                    val json = JSONObject(output)
                    val streamArray = json.optJSONArray("streams")
                    val streams: MutableList<StreamInformation> =
                        ArrayList()
                    if (streamArray != null) {
                        // Each non-null stream entry adds an empty StreamInformation. The duration
                        // below is taken only from the top-level "format" object, never from these
                        // streams.
                        for (i in 0 until streamArray.length()) {
                            val obj = streamArray.optJSONObject(i)
                            if (obj != null) {
                                streams.add(StreamInformation())
                            }
                        }
                    }
                    MediaInformation(
                        json,
                        streams
                    )
                } catch (e: JSONException) {
                    Log.e("mobile-ffmpeg", "MediaInformation parsing failed.", e)
                    e.printStackTrace()
                    null
                }
            } else {
                // On a non-zero exit, ffprobe's error text is logged and info stays null.
                Log.w("mobile-ffmpeg", Config.getLastCommandOutput())
            }
            // When ffprobe returns non-zero or the JSON fails to parse, info is null and so is this.
            val formatJson = info?.json?.optJSONObject("format")
            var durationText: String? = null
            if (formatJson != null
                && formatJson.has("duration")
            ) {
                durationText = formatJson.optString("duration")
            }
            // Duration is reported in seconds; convert to milliseconds.
            if (durationText != null) duration = (durationText.toFloat() * 1000).toLong()
        }
        return duration
    }

    override fun merge(context: Context, videoUrl: String?, songUrl: String?, parent: Uri): Uri? {
        // Locking on the MediaFiles object makes concurrent merge calls run one after another.
        synchronized(MediaFiles) {
            var result: Uri? = null
            if (!videoUrl.isNullOrEmpty() && !songUrl.isNullOrEmpty()) {
                // Any Throwable, errors included, is recorded and turned into null, so the
                // fallback branch below still runs.
                val mergedFile = try {
                    MediaFiles.mergeMediaFiles(context, videoUrl, songUrl)
                } catch (t: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(t)
                    logEvent(
                        context, "tech_merge_video_audio_exception", true
                    )
                    null
                }

                if (mergedFile != null) {
                    logEvent(
                        context, "tech_merge_video_audio_success", false
                    )
                    // The merged file is resolved to a Uri relative to parent.
                    result =
                        MediaFiles.resolveFileUri(context, parent, mergedFile)

                } else {
                    logEvent(
                        context, "tech_merge_video_audio_fail", true
                    )
                    // Fall back to the original video when merging failed.
                    runCatching {
                        result = MediaFiles.resolveFileUri(
                            context,
                            parent,
                            File(videoUrl)
                        )
                    }
                }
            } else {
                // When either URL is null or empty, no merge is attempted and null is returned.
                logEvent(
                    context, "tech_merge_video_audio_url_empty", false
                )
            }
            return result

        }
    }

    /**
     * Only when withDeviceInfo is true is the bundle filled, with Build.VERSION.RELEASE under
     * "VERSION" and Build.MODEL under "MODE". In this class the exception and fail events pass
     * true, while the success and empty-URL events pass false and send a null bundle.
     */
    private fun logEvent(context: Context, event: String, withDeviceInfo: Boolean) {
        val bundle = if (withDeviceInfo) {
            Bundle().apply {
                putString("VERSION", Build.VERSION.RELEASE)
                putString("MODE", Build.MODEL)
            }
        } else {
            null
        }
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
        // Each event is echoed to logcat only when DebugConfig.isDebug is set.
        if (DebugConfig.isDebug) {
            Log.d("Fb::", "EventAgent logEvent[$event], bundle=$bundle")
        }
    }

}
