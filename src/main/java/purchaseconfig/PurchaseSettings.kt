/*
 * A mutable bag filled field by field before init; the JWT fields stay null unless set, and appId
 * follows packageName.
 */
package purchaseconfig

/**
 * What App.onCreate hands to PurchaseAgent.init: the app's identity towards the purchase server.
 */
class PurchaseSettings {
    var jwtIss: String? = null
    var jwtKid: String? = null
    var jwtKey: String? = null
    var versionName: String = ""
    var packageName: String = ""
    var catSuffix: String = ""
    var enableAnalytics: Boolean = false

    /** The purchase server knows the app by its package name. */
    val appId: String
        get() = packageName
}
