/*
 * Seeds the shared config from DebugConfig, lets the caller adjust it, then writes the debug flag
 * back.
 */
package logging

import app.disklog.DiskLogConfig
import app.util.DebugConfig

/**
 * Sets up the app's logging at start from the config the caller adjusts.
 */
object LogInitializer {
    val config = DiskLogConfig()

    fun init(configure: (DiskLogConfig) -> Unit) {
        config.debugEnabled = DebugConfig.isDebug
        configure(config)
        DebugConfig.isDebug = config.debugEnabled
    }
}
