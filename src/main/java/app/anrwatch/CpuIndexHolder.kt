/*
 * Caches the top CPU column index process-wide; -1 means not found yet.
 */
package app.anrwatch

object CpuIndexHolder {
    var cpuIndex: Int = -1
}
