/*
 * Declares the purchase server's Retrofit calls; most return Call objects the caller executes or
 * enqueues, entitlements suspends, and a helper reads entitlements from OkHttp's cache or the
 * network.
 */
package da

import com.synerix.android.purchase.data.ProductsData
import com.synerix.android.purchase.data.ReceiptData
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The purchase server: the app's products, receipt checks, the user's entitlements.
 */
interface PurchaseApi {
    @GET("v1/products")
    fun fetchProducts(@Query("app_id") appId: String, @Query("platform") platform: String): Call<ProductsData>

    @POST("v1/receipts")
    fun checkReceipt(@Body body: RequestBody): Call<ReceiptData>

    @POST("v1/users/alias")
    fun aliasUser(@Body body: RequestBody): Call<ResponseBody>

    /**
     * With only-if-cached and max-stale at Int.MAX_VALUE, a stored copy of any age is used; with
     * none, OkHttp answers 504 and loadEntitlements returns null.
     */
    @GET("v1/entitlements")
    suspend fun entitlements(@Header("Cache-Control") cacheControl: String): Response<ReceiptData>
}

/** The entitlements from the local HTTP cache (cache = true) or from the server. */
suspend fun PurchaseApi.loadEntitlements(cache: Boolean): ReceiptData? =
    entitlements(if (cache) "only-if-cached, max-stale=2147483647" else "no-cache").body()
