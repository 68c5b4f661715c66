package app.ads7

import adconsent.ConsentProvider
import admodule.AdController
import admodule.AdFactory
import android.content.Context
import android.os.Bundle
import android.util.Log
import adlog.isLoggableLevel

object AdRegistry {

    val adsById = HashMap<String, AdInstance>()

    /** The ads created so far, by ad id (the same map). */
    val adInstances: HashMap<String, AdInstance> get() = adsById

    /** The fallback (in-house) ads; null while none is registered. */
    @Volatile
    var adController: AdController? = null

    @Volatile
    var factories: HashMap<String, AdFactory> = HashMap()

    val adFactories: HashMap<String, AdFactory> get() = factories

    /** Each ad network's consent flow, by factory id. */
    val consentManagers = HashMap<String, ConsentProvider>()

    /** Each ad network's test-device setter, by factory id. */
    val initializers = HashMap<String, (List<String>) -> Unit>()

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
    fun createAd(context: Context, type: AdType, adId: String, factoryId: String = "admob-ad", bundle: Bundle? = null): AdInstance? {
        if (factories.isEmpty()) {
            error("absent ad-module dependent. add ad-module first.")
        }
        // Unknown factory ids fall back to the first registered factory.
        val factory = factories[factoryId] ?: factories.values.first()
        return factory.create(context, type, adId, bundle)?.also { it.adType = type; adsById[adId] = it }
    }

    /** The ad already created for adId, else a new one; null while no factory is registered (the TopOn path). */
    fun getOrCreate(context: Context, type: AdType, adId: String, factoryId: String = "admob-ad", bundle: Bundle? = null): AdInstance? {
        return adsById[adId] ?: if (factories.isEmpty()) null else createAd(context, type, adId, factoryId, bundle)
    }

}
