// Stand-in for the maker's purchase server (products, receipt checks, entitlements, user alias),
// a billing service that cannot be reached here. It answers in-process and always UNPAID: no
// receipt is ever accepted and no entitlement is granted, except the ones a test sets itself
// through `entitlements`.
package com.synerix.android.purchase.server

import com.google.gson.Gson
import com.synerix.android.purchase.data.EntitlementsBean
import com.synerix.android.purchase.data.ProductBean
import com.synerix.android.purchase.data.ProductsData
import com.synerix.android.purchase.data.ReceiptData
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.util.concurrent.CopyOnWriteArrayList

object PurchaseServer : Interceptor {
    /** Product ids the server lists for any app. */
    val productIds = CopyOnWriteArrayList(listOf("remove_ads_lifetime_20200702"))

    /** Entitlements the server reports; empty unless a test adds some. */
    val entitlements = CopyOnWriteArrayList<EntitlementsBean>()

    private val gson = Gson()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath
        var code = 200
        val body: Any = when {
            path.endsWith("/products") -> {
                val appId = request.url.queryParameter("app_id")
                ProductsData(productIds.map { ProductBean(it, appId) })
            }
            path.endsWith("/receipts") -> {
                // No receipt passes the check: refused unless a test has granted entitlements.
                if (entitlements.isEmpty()) code = 403
                ReceiptData(entitlements.toList())
            }
            path.endsWith("/entitlements") -> ReceiptData(entitlements.toList())
            else -> emptyMap<String, Any>()
        }
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(code)
            .message(if (code == 200) "OK" else "Forbidden")
            .body(gson.toJson(body).toResponseBody("application/json; charset=utf-8".toMediaType()))
            .build()
    }
}
