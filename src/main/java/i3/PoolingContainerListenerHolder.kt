/*
 * Collects one view's release callbacks for the container to run.
 */
package i3

/**
 * Kept in a view's tag: the callbacks to run when the view's pooling container (a RecyclerView
 * pool, a Compose host) releases it.
 */
class PoolingContainerListenerHolder {
    private val listeners = ArrayList<() -> Unit>()

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun onRelease() {
        // Newest first: listeners run in reverse order of adding and stay registered afterwards.
        for (i in listeners.indices.reversed()) listeners[i]()
    }
}
