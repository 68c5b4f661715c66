/*
 * A plain holder; every setting is a public var with a default.
 */
package app.disklog

/**
 * Settings of the app's log output: Logcat debug logging, and the log files on disk with the
 * lowest priority written and how long a file is kept.
 */
class DiskLogConfig {
    var enabled = true
    var debugEnabled = false
    var minLevel = android.util.Log.INFO
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    var expiryTime = 7L * 24 * 60 * 60 * 1000
    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes.
     */
    var maxFileSize = 5L * 1024 * 1024

    /**
     * Follows enabled on every read.
     */
    val diskEnabled get() = enabled

    override fun toString() =
        "DiskLogConfig(enabled=$enabled, debugEnabled=$debugEnabled, minLevel=$minLevel, maxFileSize=$maxFileSize, expiryTime=$expiryTime)"
}
