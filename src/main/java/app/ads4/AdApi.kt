/*
 * Declares the Retrofit endpoints for the ad server: an ad query that sends device and app details
 * as query parameters, and plain GET and POST calls to a full URL.
 */
package app.ads4

import com.synerix.android.direct.net.AdResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface AdApi {

    @GET("adrequest/dispatch/")
    fun fetchAds(
        @Query("gps_adid") gaid: String,
        @Query("device_model") deviceModel: String,
        @Query("device_make") deviceMake: String,
        @Query("country") country: String,
        @Query("os") os: String,
        @Query("bundle_id") bundleId: String,
        @Query("sdk_version") sdkVersion: Int,
        @Query("version_code") versionCode: Long
    ): Call<AdResponse>

    @GET
    fun fetchUrl(@Url apiUrl: String): Call<ResponseBody>

    @POST
    fun postEvent(@Url url: String, @Body body: RequestBody): Call<ResponseBody>
}
