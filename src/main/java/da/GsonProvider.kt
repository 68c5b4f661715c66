/*
 * Holds one shared Gson and an OkHttp interceptor that logs failed calls without altering them.
 */
package da

import android.util.Log
import app.billing.AppState
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response

object GsonProvider {
    val gson: Gson? = Gson()

    /** Logs each purchase server answer that is not a success (debug only). */
    class ResponseInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            if (!response.isSuccessful && AppState.debug) {
                Log.w("PurchaseAgent::", "${chain.request().url} -> ${response.code}")
            }
            // The body is left unread, so callers still get the error response intact.
            return response
        }
    }
}
