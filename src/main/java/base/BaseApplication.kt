/*
 * Ensures the app context holder and the default FirebaseApp exist once the Application has
 * started.
 */
package base

import android.app.Application
import com.google.firebase.FirebaseApp
import com.synerix.android.appcontext.AppContextHolder

/**
 * The app's Application base. On a device the manifest's start-up providers (androidx.startup
 * with AppContextHolder, FirebaseInitProvider) have run before onCreate; where none ran (a host
 * that installs no providers) their work is done here, so App.onCreate finds the application
 * context and the default FirebaseApp in place.
 */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // An identity check: the holder is created again whenever it holds any object other than
        // this application context.
        if (AppContextHolder.appContext !== applicationContext) {
            AppContextHolder().create(this)
        }
        // If any FirebaseApp already exists this step is skipped, so initialization never runs
        // twice here.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this)
        }
    }
}
