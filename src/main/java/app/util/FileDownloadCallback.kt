/*
 * Saves an OkHttp response body to filePath, overwriting any existing file, and reports through a
 * SecureClientConfig.DownloadCallback. It calls onProgress after each chunk of up to 2048 bytes
 * and onComplete after flushing. A network failure or any exception while streaming calls onError
 * instead. Both streams are closed in finally.
 */
package app.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class FileDownloadCallback(private val listener: SecureClientConfig.DownloadCallback, private val filePath: String) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        listener.onError()
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body
        var ins: InputStream? = null
        var fos: FileOutputStream? = null
        val buffer = ByteArray(2048)
        var len: Int
        var sum: Long = 0
        try {
            // A null body throws here, and the catch below routes it to onError.
            ins = body!!.byteStream()
            val totalLength = body.contentLength()
            val file = File(filePath)
            fos = FileOutputStream(file)
            while (true) {
                len = ins!!.read(buffer)
                if (len == -1) {
                    break
                }
                fos!!.write(buffer, 0, len)
                sum += len.toLong()
                // This is the percentage of contentLength, truncated toward zero: 1500 of 4096
                // bytes gives 36.62, reported as 36. The same value can repeat across several
                // chunks.
                val progress = (sum * 1.0f / totalLength * 100).toInt()
                listener.onProgress(progress)
            }
            fos!!.flush()
            listener.onComplete()
        } catch (e: Exception) {
            listener.onError()
        } finally {
            if (ins != null) {
                try {
                    ins.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
    }
}
