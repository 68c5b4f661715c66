package admodule

import android.content.Context
import android.os.Bundle
import app.ads7.AdInstance
import app.ads7.AdType

/**
 * Creates the ad object of one ad network for a placement; null when the network has no such format.
 */
interface AdFactory {
    fun create(context: Context, type: AdType, adId: String, bundle: Bundle?): AdInstance?
}
