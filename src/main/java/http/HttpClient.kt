/*
 * Performs a blocking GET with caller-given headers and returns the open Response, which the
 * caller must close.
 */
package http

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Fetches pages with OkHttp. The system proxy settings apply, so a link keeps its own host.
 */
object HttpClient {

    var timeoutSeconds: Long = 30L

    fun get(url: String, headers: Map<String, String>): Response {
        // A new client per call picks up the current timeoutSeconds, applied to connect and read
        // separately.
        val client = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .build()
        val request = Request.Builder().url(url)
        for ((name, value) in headers) {
            request.header(name, value)
        }
        return client.newCall(request.build()).execute()
    }
}
