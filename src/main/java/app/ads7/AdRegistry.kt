package app.ads7

import admodule.AdController
import admodule.AdFactory
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.text.layout.isLoggableLevel

object AdRegistry {

    val adsById = HashMap<String, AdInstance>()

    @Volatile
    var callback: AdController? = null

    @Volatile
    var factories: HashMap<String, AdFactory> = HashMap()

    @Volatile
    var adTypes: HashMap<String, Class<*>> = HashMap()

    @Volatile
    var pendingAdIds: HashMap<String, Class<*>> = HashMap()

    fun getAd(adId: String): AdInstance? {
        if (isLoggableLevel(Log.WARN)) Log.w("AdManager", "getAd $adId")
        return adsById[adId]
    }

    /**
     * Throws IllegalStateException when no factory is registered. Only non-null results are
     * stored, and they replace any ad already stored under the same adId.
     */
    fun createAd(context: Context, type: AdWrapperBase, adId: String, factoryId: String = "admob-ad", bundle: Bundle? = null): AdInstance? {
        if (factories.isEmpty()) {
            error("absent ad-module dependent. add ad-module first.")
        }
        // Unknown factory ids fall back to the first registered factory.
        val factory = factories[factoryId] ?: factories.values.first()
        return factory.create(context, type, adId, bundle)?.also { adsById[adId] = it }
    }

}
