/*
 * Function object that turns disk logging off in whatever config it is given.
 */
package app.handlers

import app.disklog.DiskLogConfig

object DisableFeatureConfig : (DiskLogConfig) -> Unit {
    override fun invoke(disklogConfig: DiskLogConfig) {
        disklogConfig.enabled = false
    }
}
