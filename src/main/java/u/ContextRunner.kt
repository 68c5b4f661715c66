/*
 * A single-method executor that runs a block at a given priority.
 */
package u

/**
 * Runs blocks at a priority.
 */
fun interface ContextRunner {
    fun execute(priority: RunPriority, block: () -> Unit)
}
