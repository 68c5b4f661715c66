/*
 * Callback run when its host activity is destroyed.
 */
package app.listeners

interface DestroyListener {
    fun onDestroy()
}
