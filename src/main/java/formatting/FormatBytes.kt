/*
 * Divides by 1024 per unit and keeps about three significant digits.
 */
package formatting

import java.util.Locale

/**
 * A byte count for display: "512 B", "1.5 KB", "12.3 MB", "1.02 GB". Null or negative counts
 * show as "0 B".
 */
fun Long?.formatBytes(): String {
    val bytes = this ?: 0L
    if (bytes < 1024) return "${maxOf(bytes, 0L)} B"
    val units = arrayOf("KB", "MB", "GB", "TB")
    var value = bytes / 1024.0
    var unit = 0
    // Stops at TB, so larger counts show as thousands of TB.
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    // E.g. 1,572,864 bytes is 1.5 MB, printed with %.2f as 1.50 MB.
    val pattern = if (value >= 100) "%.0f %s" else if (value >= 10) "%.1f %s" else "%.2f %s"
    return String.format(Locale.US, pattern, value, units[unit])
}

@JvmName("formatByteCount")
fun formatBytes(bytes: Long?): String = bytes.formatBytes()
