/*
 * Holds a settable ActivityLauncher, reachable as store or through the alias instance, plus a
 * lazily built ChangeSignal.
 */
package app.service

import app.launcher.ActivityLauncher
import app.livedata.ChangeSignal

object ServiceLocator {

    val storeProvider = lazy { ChangeSignal() }

    var store: ActivityLauncher? = null

    // The name App sets it under.
    var instance: ActivityLauncher?
        get() = store
        set(value) { store = value }
}
