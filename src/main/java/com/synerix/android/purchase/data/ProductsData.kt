/*
 * Every field defaults to null, and products may be null as well as empty.
 */
package com.synerix.android.purchase.data

import androidx.annotation.Keep

/** The server's product list for an app. */
@Keep
data class ProductsData(val products: List<ProductBean>? = null)

@Keep
data class ProductBean(val product_id: String? = null, val app_package_name: String? = null)
