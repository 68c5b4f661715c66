/*
 * A Retrofit service posts bodies to absolute form addresses, and an interceptor on its client can
 * rewrite each request's scheme, host and port from a system property.
 */
package report

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Posts a filled form (parse error reports) to the form's address.
 */
interface FormReportApi {

    @POST
    fun submit(@Url url: String, @Body body: RequestBody): Call<Void>

    companion object {
        // Built on first access and shared by all later calls.
        val service: FormReportApi by lazy {
            Retrofit.Builder()
                .baseUrl("https://docs.google.com/")
                .client(OkHttpClient.Builder().addInterceptor(FormHostSetting).build())
                .build()
                .create(FormReportApi::class.java)
        }
    }
}

/**
 * The system property `form.report.host` (e.g. http://127.0.0.1:8080) sends the forms to that host
 * instead, keeping their path: a setting for a form server on this machine.
 */
object FormHostSetting : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // No property leaves the request untouched; a malformed value makes toHttpUrl throw.
        val host = System.getProperty("form.report.host")?.toHttpUrl() ?: return chain.proceed(chain.request())
        val url = chain.request().url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}
