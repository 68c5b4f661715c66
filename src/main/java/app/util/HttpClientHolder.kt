/*
 * One shared client with default settings, made when the holder is first used.
 */
package app.util

import okhttp3.OkHttpClient

/** The OkHttp client for plain file downloads (the promo dialog's image). */
object HttpClientHolder {
    @JvmField
    val client = OkHttpClient()
}
