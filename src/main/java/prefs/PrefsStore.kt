/*
 * A singleton facade over FirebaseRemoteConfig: each getter asks the default instance for the
 * key's current value.
 */
package prefs

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Reads app settings served by remote config (bundled defaults until a fetch lands).
 */
class PrefsStore private constructor() {

    /**
     * Missing keys give the library's static defaults rather than null or an exception.
     */
    fun getString(key: String): String = FirebaseRemoteConfig.getInstance().getString(key)

    fun getBoolean(key: String): Boolean = FirebaseRemoteConfig.getInstance().getBoolean(key)

    fun getLong(key: String): Long = FirebaseRemoteConfig.getInstance().getLong(key)

    companion object {
        private val store = PrefsStore()

        @JvmStatic
        fun getInstance() = store

        @JvmStatic
        fun instance() = store
    }
}
