/*
 * Walks a file tree as a lazy Sequence; each iterator keeps a stack holding one node per directory
 * being visited. computeNext asks the top node for its next file, pops it when exhausted, pushes a
 * new node when handed a subdirectory and emits anything else. With direction fixed at BOTTOM_UP,
 * a directory's contents come before the directory itself. A start that is neither file nor
 * directory yields nothing.
 */
package pl

import app.util.iter.FileTreeIterator
import java.io.File
import java.util.ArrayDeque

public class FileTreeWalker(val start: File) : Sequence<File> {
    val direction = FileWalkDirection.BOTTOM_UP

    override fun iterator(): Iterator<File> = WalkIterator()

    inner class WalkIterator : FileTreeIterator<File>() {
        val stack = ArrayDeque<WalkNode>().apply {
            if (start.isDirectory) {
                push(directoryState(start))
            } else if (start.isFile) {
                push(SingleFileNode(start))
            } else {
                // A missing start path gives an empty sequence.
                done()
            }
        }

        fun directoryState(root: File): DirectoryState =
            when (direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirectory(root)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectory(root)
            }

        override fun computeNext() {
            while (true) {
                val top = stack.peek() ?: break
                val step = top.nextFile()
                if (step == null) {
                    stack.pop()
                } else if (step == top.file || !step.isDirectory) {
                    setNext(step)
                    return
                } else {
                    // Descending here emits a subdirectory's whole contents before the parent's
                    // remaining children.
                    stack.push(directoryState(step))
                }
            }
            done()
        }

        inner class TopDownDirectory(rootDir: File) : DirectoryState(rootDir) {
            var visitedSelf = false
            var children: Array<out File>? = null
            var childIndex = 0

            /**
             * Yields the directory first, then its children; a null or empty listing ends the node
             * right after the directory.
             */
            override fun nextFile(): File? {
                if (!visitedSelf) {
                    visitedSelf = true
                    return file
                }

                val currentChildren = children
                if (currentChildren != null && childIndex >= currentChildren.size) {
                    return null
                }

                if (currentChildren == null) {
                    val rootChildren = file.listFiles() ?: return null
                    children = rootChildren
                    if (rootChildren.isEmpty()) {
                        return null
                    }
                }

                return children!![childIndex++]
            }
        }

        inner class BottomUpDirectory(rootDir: File) : DirectoryState(rootDir) {
            var visitedSelf = false
            var children: Array<out File>? = null
            var childIndex = 0
            var childrenListed = false

            override fun nextFile(): File? {
                // Children are listed once; a null listing is recorded so the node moves straight
                // to the directory itself. Example: a holding x.txt then sub with y.txt yields
                // x.txt, sub/y.txt, sub, a.
                if (!childrenListed && children == null) {
                    children = file.listFiles()
                    if (children == null) {
                        childrenListed = true
                    }
                }

                val currentChildren = children
                if (currentChildren != null && childIndex < currentChildren.size) {
                    return currentChildren[childIndex++]
                }

                if (!visitedSelf) {
                    visitedSelf = true
                    return file
                }

                return null
            }
        }

        inner class SingleFileNode(file: File) : WalkNode(file) {
            var visited = false

            /**
             * Yields the start file once, then null so the walker pops the node.
             */
            override fun nextFile(): File? {
                if (visited) {
                    return null
                }
                visited = true
                return file
            }
        }
    }

    abstract class DirectoryState(file: File) : WalkNode(file)

    abstract class WalkNode(val file: File) {
        abstract fun nextFile(): File?
    }
}
