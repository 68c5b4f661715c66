/*
 * Holds the shared disk-log configuration, log directory and root logger; configure applies the
 * caller's settings, then hands new trees to a_2.a.i as the debug and disk flags allow.
 */
package app.disklog

import com.synerix.android.appcontext.AppContextHolder
import mn.a_2
import java.io.File

object HyperLog {

    val config: DiskLogConfig by lazy { DiskLogConfig() }

    fun configure(action: DiskLogConfig.() -> Unit) {
        config.action()
        if (config.debugEnabled) {
            a_2.a.i(a_2.a_3())
        }
        if (config.diskEnabled) {
            a_2.a.i(DiskLogTree())
        }
        rootLogger.f { "config: $config, treeCount=${a_2.c.size}" }
    }

    val rootLogger: a_2.b_2 get() = a_2.a.apply { j("HyperLogger") }

    /**
     * Built anew, with mkdirs, on every access.
     */
    val logDir: File
        get() = File(AppContextHolder.appContext.getExternalFilesDir(null), "hyper-logs").apply { mkdirs() }
}
