/*
 * Lazily builds shared ad configuration: a test device list, the activity filter whose
 * blocked-page list it re-exposes, and a consent manager given its request-parameter factory and
 * status callback.
 */
package app.ads2

import app.consent.AdmobUmpManager

/**
 * 广告相关配置
 */
object Ad3Helper {

    // 测试设备ID
    val testDeviceId by lazy {
        listOf("YOUR_TEST_DEVICE_ID")
    }
    val activityFilter by lazy {
        BlockedActivityAdFilter()
    }

    // 内置的不显示广告的页面
    val blockedActivities: List<String>
        get() = activityFilter.blockedActivities

    val umpManager by lazy {
        AdmobUmpManager().apply {
            requestParamsFactory = ConsentRequestInvoker()
            statusCallback = Api25Installer()
        }
    }
}
