package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.util.MainThreadPoster

class ConnectivityMonitor(context: Context) {

    /**
     * Starts true, so the app reads as online until the first check posts otherwise.
     */
    val online = MutableLiveData(true)
    @Volatile
    private var lastPosted = true
    var connectivityManager: ConnectivityManager? = null

    /**
     * A null manager, null network info or any exception while reading it counts as offline.
     */
    fun updateOnlineState() {
        val isOnline = try {
            val info = connectivityManager?.activeNetworkInfo
            info?.isConnected == true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        // Posts only on a real change, so repeated callbacks with the same result add no
        // main-thread work.
        if (lastPosted != isOnline) {
            lastPosted = isOnline
            MainThreadPoster.post(online, isOnline)
        }
    }

    init {
        // Apart from onAvailable, every callback re-reads the active network instead of trusting
        // the network it was given.
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Marks online immediately without querying the active network.
                if (!lastPosted) {
                    lastPosted = true
                    MainThreadPoster.post(online, true)
                }
            }

            override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
                super.onBlockedStatusChanged(network, blocked)
                updateOnlineState()
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                updateOnlineState()
            }

            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties)
                updateOnlineState()
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                super.onLosing(network, maxMsToLive)
                updateOnlineState()
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                updateOnlineState()
            }

            override fun onUnavailable() {
                super.onUnavailable()
                updateOnlineState()
            }
        }

        try {
            connectivityManager = context.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val cm = connectivityManager

            // From Android O the default-network callback is used. Older versions get callbacks
            // for any network matching an empty request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cm?.registerDefaultNetworkCallback(callback)
            } else {
                cm?.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
            }

            // The first check runs after registration, so the state is correct even if no callback
            // ever fires.
            updateOnlineState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
