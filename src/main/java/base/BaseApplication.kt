package base

import android.app.Application
import com.synerix.android.appcontext.AppContextHolder

/**
 * The app's Application base: makes the application context reachable through AppContextHolder
 * before anything in onCreate needs it, also when androidx.startup has not run its initializer.
 */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        if (AppContextHolder.appContext == null) {
            AppContextHolder().create(this)
        }
    }
}
