/*
 * Streams a response body into the file at the path in 8 KiB reads and reports progress to the
 * listener. Each route ends in exactly one failure call or one success call.
 */
package app.util

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException

/** Writes a response body to [path], telling [listener] the progress (percent) and the end. */
class DownloadCallbackWrapper(private val listener: DownloadListener, private val path: String) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        listener.onDownloadFailed()
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            val body = response.body
            // An error status or a missing body fails before the file is opened.
            if (!response.isSuccessful || body == null) {
                listener.onDownloadFailed()
                return
            }
            try {
                val total = body.contentLength()
                var written = 0L
                File(path).outputStream().use { out ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            written += n
                            // Progress needs a known length: for example, 3 MiB read of 12 MiB
                            // gives 25, and an unknown length of -1 gives no progress calls.
                            if (total > 0) listener.onDownloading((written * 100 / total).toInt())
                        }
                    }
                }
            } catch (e: IOException) {
                listener.onDownloadFailed()
                return
            }
            // Reached only after both streams have closed without error.
            listener.onDownloadSuccess()
        }
    }
}
