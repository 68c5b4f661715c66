/*
 * Writes a debug line under one fixed tag, only while the flag is set.
 */
package app.torderio

import android.util.Log

/**
 * The in-house ads' debug log, on while AdShowCooling.debugEnabled is set.
 */
internal fun adDebugLog(message: String) {
    if (AdShowCooling.debugEnabled) {
        Log.d("TordeRio::", message)
    }
}
