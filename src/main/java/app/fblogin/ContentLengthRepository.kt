/*
 * Looks up the Content-Length of URLs, caches it per URL and publishes the whole cache map through
 * contentLengthLiveData after each change. fetchContentLength answers from the cache when a
 * positive length is already known. Otherwise it issues a GET on the IO dispatcher with the shared
 * client, which has 20-second timeouts. A cache value is the length when positive. It is -1 while
 * a request runs, after a non-success code, or when the header is absent, and -2 after an
 * exception.
 */
package app.fblogin

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.util.DebugConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.headersContentLength
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object ContentLengthRepository {
    val contentLengthCache = ConcurrentHashMap<String, Long>()
    val contentLengthLiveData = MutableLiveData<Map<String, Long>>()

    val httpClient = OkHttpClient.Builder()
        .connectTimeout(20L, TimeUnit.SECONDS)
        .readTimeout(20L, TimeUnit.SECONDS)
        .build()

    @JvmStatic
    fun fetchContentLength(url: String) {
        if (url.isEmpty()) return
        // Only a positive entry short-circuits; 0, -1 and -2 all lead to a new request. This
        // branch uses setValue, so callers must be on the main thread.
        if ((contentLengthCache[url] ?: 0L) > 0) {
            contentLengthLiveData.value = contentLengthCache
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
            try {
                contentLengthCache[url] = -1
                // Posted: this runs on Dispatchers.IO, off the main thread.
                contentLengthLiveData.postValue(contentLengthCache)

                val request = Request.Builder().url(url).build()
                val response = httpClient.newCall(request).execute()
                if (response.isSuccessful) {
                    // OkHttp's internal helper reads the Content-Length header and gives -1 when
                    // it is missing or not a number.
                    val contentLength = response.headersContentLength()
                    contentLengthCache[url] = contentLength
                    val message = "getContentLength:$url, $contentLength"
                    if (DebugConfig.isDebug) {
                        Log.d("Fb::", message)
                    }
                    contentLengthLiveData.postValue(contentLengthCache)
                } else {
                    val message = "getContentLength:$url, http code = ${response.code}"
                    if (DebugConfig.isDebug) {
                        Log.d("Fb::", message)
                    }
                }
                response.close()
            } catch (e: Exception) {
                val message = "getContentLength error($url)"
                if (DebugConfig.isDebug) {
                    Log.e("Fb::", message, e)
                }
                contentLengthCache[url] = -2
                contentLengthLiveData.postValue(contentLengthCache)
            }
        }
    }
}
