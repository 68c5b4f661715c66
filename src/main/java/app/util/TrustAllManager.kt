/*
 * An X509TrustManager that passes every client check, server check and issuer query to the
 * platform's default X509TrustManager. It therefore accepts and rejects exactly what that manager
 * does.
 */
package app.util

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal class TrustAllManager : X509TrustManager {
    /**
     * Built lazily on first use, with lazy's default synchronization. first() throws if the
     * factory yields no X509TrustManager.
     */
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<java.security.cert.X509Certificate>, authType: String) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<java.security.cert.X509Certificate>, authType: String) {
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<java.security.cert.X509Certificate> {
        return defaultTrustManager.acceptedIssuers
    }
}
