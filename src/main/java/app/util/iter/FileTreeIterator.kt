/*
 * Walks a file tree lazily and caches one computed file, so repeated hasNext calls do not advance
 * the walk. hasNext casts itself to FileTreeWalker.FileTreeWalkIterator and works that walker's
 * stack of directory entries.
 */
package app.util.iter

import app.util.filewalk.FileTreeWalker
import java.io.File
import java.util.NoSuchElementException

abstract class FSWIterator<T> : Iterator<T> {
    /**
     * Must be set before the first hasNext or next call.
     */
    lateinit var state: State
    var nextValue: T? = null

    override fun hasNext(): Boolean {
        val current = state
        require(current != State.Failed)
        return when (current) {
            State.Ready -> true
            State.Done -> false
            else -> {
                // Marked Failed while computing, so an exception partway through leaves the
                // iterator rejecting later calls through the require above.
                state = State.Failed
                // Compute the next file of the tree walk.
                val walker = this as FileTreeWalker.FileTreeWalkIterator
                var file: File?
                while (true) {
                    val stack = walker.stack
                    val topEntry = stack.peek()
                    if (topEntry == null) {
                        file = null
                        break
                    }
                    file = topEntry.step()
                    if (file == null) {
                        stack.pop()
                        continue
                    }
                    // An entry's own root and any non-directory are yielded. Any other directory
                    // gets its own entry pushed, and enterDirectory decides what it yields.
                    if (file == topEntry.root || !file.isDirectory) {
                        break
                    }
                    if (stack.size >= Int.MAX_VALUE) {
                        break
                    }
                    stack.push(walker.enterDirectory(file))
                }
                if (file != null) {
                    walker.nextValue = file
                    walker.state = State.Ready
                } else {
                    walker.state = State.Done
                }
                state == State.Ready
            }
        }
    }

    override fun next(): T {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        // Resetting to NotReady makes the next hasNext compute a new file.
        state = State.NotReady
        @Suppress("UNCHECKED_CAST")
        return nextValue as T
    }
}
