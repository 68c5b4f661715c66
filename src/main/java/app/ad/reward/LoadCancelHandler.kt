/*
 * Cancellation hook for a pending reward load; it takes no action.
 */
package app.ad.reward

class LoadCancelHandler : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {

    }
}
