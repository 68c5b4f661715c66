package app.ads2

import app.util.LogConfig
import com.synerix.android.basead3.SynerixAd
import com.google.firebase.crashlytics.FirebaseCrashlytics

object AdDestroyTask {

    /**
     * Any failure during teardown is recorded to Crashlytics and the event logger rather than
     * thrown, so shutdown always continues.
     */
    fun run() {
        try {
            SynerixAd.a()
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
            mn.a_2.a.j("EventAgent")
            mn.a_2.a.g(t, LogConfig.INSTANCE)
        }
    }
}
