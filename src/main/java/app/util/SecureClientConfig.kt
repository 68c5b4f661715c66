/*
 * Builds one shared OkHttpClient when the object is first accessed. It installs an SSL socket
 * factory backed by the platform's default X509 trust manager. If that manager cannot be obtained,
 * the error is printed and the client keeps OkHttp's default TLS setup. DownloadCallback is the
 * listener that FileDownloadCallback reports to.
 */
package app.util

import java.security.KeyStore
import java.security.SecureRandom
import java.util.Arrays
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

/**
 * 配置支持Https协议的HttpClient
 */
object SecureClientConfig {

    val client: OkHttpClient

    init {
        var trustManager: X509TrustManager? = null
        val builder = OkHttpClient.Builder()
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            // Anything other than exactly one X509TrustManager counts as a failure and lands in
            // the catch below.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
            }
            trustManager = trustManagers[0] as X509TrustManager
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (trustManager != null) {
            var sslSocketFactory = try {
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                sslContext.socketFactory!!
            } catch (e: Exception) {
                // Thrown during object initialization, this surfaces as
                // ExceptionInInitializerError and leaves SecureClientConfig unusable for the rest
                // of the process.
                throw RuntimeException(e)
            }
            builder.sslSocketFactory(sslSocketFactory, trustManager)
        }

        client = builder.build()
    }

    interface DownloadCallback {
        fun onError()
        fun onProgress(progress: Int)
        fun onComplete()
    }
}
