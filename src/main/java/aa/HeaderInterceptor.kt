package aa

import app.billing.AppState
import okhttp3.Interceptor
import okhttp3.Response

/** Tells the purchase server which app, version and user a request comes from. */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val settings = AppState.configSettings
        val request = chain.request().newBuilder()
            .header("X-App-Id", settings.appId)
            .header("X-App-Version", settings.versionName)
            .header("X-Platform", "android")
            .header("X-User-Id", AppState.userIdManager.getUserId())
            .build()
        return chain.proceed(request)
    }
}
