/*
 * A process-wide flag that starts false; @JvmField lets Java read and set it directly.
 */
package app.fcm

/** Whether the app was opened from a push message; while it is, no open ad is shown on resume. */
object FcmLaunchState {
    @JvmField
    var isFCMLaunch = false
}
