/*
 * Contract for objects that register and unregister destroy listeners.
 */
package app.listeners

interface DestroyListenerHost {
    fun removeDestroyListener(destroyListener: DestroyListener)
    fun addDestroyListener(destroyListener: DestroyListener)
}
