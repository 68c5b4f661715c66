package report

import okhttp3.RequestBody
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
        val service: FormReportApi by lazy {
            Retrofit.Builder()
                .baseUrl("https://docs.google.com/")
                .build()
                .create(FormReportApi::class.java)
        }
    }
}
