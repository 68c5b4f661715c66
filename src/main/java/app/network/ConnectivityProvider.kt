package app.network

import android.content.Context

object ConnectivityProvider {
    lateinit var applicationContext: Context
    /**
     * applicationContext must be assigned before the first getMonitor call, or the lateinit read
     * throws.
     */
    private val monitor: ConnectivityMonitor by lazy {
        ConnectivityMonitor(applicationContext)
    }

    @JvmName("obtainMonitor")
    fun getMonitor(): ConnectivityMonitor = monitor
}
