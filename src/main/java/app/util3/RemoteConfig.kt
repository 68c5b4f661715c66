/*
 * Reads Firebase Remote Config values, substituting defaults for empty strings and for thresholds
 * of zero or less. The lazy properties read once on first access and keep that value, while
 * getString and getAdValueThreshold read the live config on each call.
 */
package app.util3

import android.text.TextUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteConfig {

    val vipIntervalConfig by lazy {
        getString(
            "show_download_vip_interval",
            "{\"time\":\"7\",\"interval\":\"1\"}"
        )
    }

    val adPlatform by lazy {
        getString("ad_platform", "Admob")
    }

    fun getAdValueThreshold() = loadAdValueThreshold()

    val testDeviceIds by lazy {
        return@lazy kotlin.runCatching {
            ArrayList<String>().apply {
                // Splits the comma list and drops empty parts, so an empty config gives an empty
                // list; runCatching also returns an empty list on any failure.
                getString("ad_test_device_ids", "").split(",").forEach {
                    if (it.isNotEmpty()) {
                        add(it)
                    }
                }
            }.toList()
        }.getOrElse { emptyList() }
    }

    val blockedActivities by lazy {
        getString("ad_blocked_activities", "").split(",").filter { it.isNotEmpty() }
    }

    fun getInstance(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    fun getString(key: String, defaultValue: String): String {
        val v = FirebaseRemoteConfig.getInstance().getString(key)
        return if (TextUtils.isEmpty(v)) {
            defaultValue
        } else {
            v
        }
    }

    private fun loadAdValueThreshold(): Double {
        val value = FirebaseRemoteConfig.getInstance().getDouble("ad_value_threshold")
        return value.let { if (it <= 0) 0.1 else it }
    }
}
