/*
 * Bundles the ad configuration. The registry and the optional consent manager are fixed at
 * construction. The blocked list, the filter and the reporter are filled in afterwards and may
 * stay empty or null.
 */
package adsettings

import ad.events.AdEventListener
import app.ads.callback.AdCallback
import app.ads2.AdUnitRegistry
import app.consent.AdmobUmpManager

/**
 * What the app hands to SynerixAd for the ad3 path: its ad units, the consent manager that gates
 * ad init, the activities on which no ad shows, the filter that intercepts ads and the event
 * reporter.
 */
class AdSettings(val adUnitRegistry: AdUnitRegistry, val umpManager: AdmobUmpManager?) {

    /** Simple class names of the activities on which no ad is shown. */
    val blockedActivities = ArrayList<String>()

    var activityFilter: AdCallback? = null

    var eventReporter: AdEventListener? = null
}
