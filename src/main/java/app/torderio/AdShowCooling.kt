/*
 * Keeps an in-memory cooldown for init ads. isInitAdCooled looks up a millisecond timestamp under
 * "init_ad_cooling_key" in cooldownTimes and reports the ad as cooled when there is no entry or
 * more than 60 seconds have passed. The open-ad checks only write debug logs, and logE writes only
 * while debugEnabled is true.
 */
package app.torderio

import java.util.HashMap
import java.util.concurrent.TimeUnit

internal object AdShowCooling{
    val cooldownTimes  = HashMap<String,Long>()

     fun logOpenCooling(){
         adDebugLog("AdRemoteConfigAgent:getLong key  = remote_open_init_ad_show_cooling_second_time , result: 0")

    }

    // 距上次记录超过 60 秒才算冷却完成
    fun isInitAdCooled() : Boolean {
        val cooling = 60*1000L
        adDebugLog("AdRemoteConfigAgent:getLong key  = remote_init_ad_show_cooling_second , result: 60")
        logOpenCooling()
        val currentTime = System.currentTimeMillis()
        // The seconds conversion truncates and the comparison is strict. With an entry at
        // 1,000,000 ms, a time of 1,061,000 gives 61 s, which is cooled, while 1,060,999 gives 60
        // s, which is not.
        val isInitColed = if (cooldownTimes.containsKey("init_ad_cooling_key")) {
            val cooldownUntil: Long = cooldownTimes["init_ad_cooling_key"] ?: 0
            val duration = currentTime - cooldownUntil
            (TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS)) > (cooling/1000)
        } else true

        // This part is fixed at true, so the result depends only on the init check.
        val isOpenInitColed = true



        adDebugLog("isInitAdShowCooled ::: isInitColed = ${isInitColed} ," +
                "isOpenInitColed = $isOpenInitColed ")

        return isInitColed && isOpenInitColed
    }

    fun isOpenAdCooled(){
        logOpenCooling()
        adDebugLog(
            "isOpenAdShowCooled ::: isOpenInitColed = ${true} "
               )
    }

    var debugEnabled: Boolean = false

    fun logD(message: String) = adDebugLog(message)

    fun logE(message: String) {
        if (debugEnabled) {
            android.util.Log.e("TordeRio::", message)
        }
    }
}
