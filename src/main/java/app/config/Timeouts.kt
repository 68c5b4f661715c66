/*
 * Shared flow sharing policy: upstream stops 5 s after the last subscriber leaves, and the
 * replayed value never expires.
 */
package app.config

import kotlinx.coroutines.flow.SharingStarted

object Timeouts {
    val TIMEOUT_POLICY = SharingStarted.WhileSubscribed(
        stopTimeoutMillis = 5000,
        replayExpirationMillis = Long.MAX_VALUE
    )
}
