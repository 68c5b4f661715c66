/*
 * Packs a kind code, target and payload into one Runnable.
 */
package e

import app.anrwatch.AnrReporter

/**
 * A queued step of the ANR reporter, chosen by kind: 2 writes the payload text to the reporter's
 * log file.
 */
class TaskRunnable(private val kind: Int, private val target: Any, private val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Other kinds do nothing; a null logWriter skips the write.
            2 -> (target as AnrReporter).logWriter?.write(payload as String)
        }
    }
}
