package a0

import app.obvito.ElementsMaker
import app.obvito.FileReplacer
import app.obvito.PathElementsFactory
import java.io.File
import java.io.IOException

/**
 * Extends a class loader (its dalvik.system.DexPathList) with the code of an installed split:
 * dex files through [installDexFilesWithPath], native library folders through
 * [installExtractedDexes].
 */
class Api21Installer {

    companion object {
        private fun pathList(loader: ClassLoader): Any =
            field(loader.javaClass, "pathList").get(loader)!!

        private fun field(type: Class<*>, name: String): java.lang.reflect.Field {
            var c: Class<*>? = type
            while (c != null) {
                try {
                    return c.getDeclaredField(name).apply { isAccessible = true }
                } catch (e: NoSuchFieldException) {
                    c = c.superclass
                }
            }
            throw NoSuchFieldException(name)
        }

        /** Appends [extra] to the array field [name] of [target]. */
        private fun expand(target: Any, name: String, extra: Array<Any>) {
            val f = field(target.javaClass, name)
            val old = f.get(target) as Array<*>
            val joined = java.lang.reflect.Array.newInstance(old.javaClass.componentType!!, old.size + extra.size)
            System.arraycopy(old, 0, joined, 0, old.size)
            System.arraycopy(extra, 0, joined, old.size, extra.size)
            f.set(target, joined)
        }

        /**
         * Adds [sourceDir] (a dex file or archive) to [loader], optimized into [outputDexDir]. With
         * [checkOptimized] a file the
         * [replacer] reports unusable is left out. [suffix] names the kind of file ("zip", "path")
         * in the log. False when the file could not be added.
         */
        @JvmStatic
        fun installDexFilesWithPath(
            loader: ClassLoader,
            sourceDir: File,
            outputDexDir: File,
            checkOptimized: Boolean,
            maker: ElementsMaker,
            suffix: String,
            replacer: FileReplacer
        ): Boolean {
            val pathList = pathList(loader)
            if (checkOptimized && !replacer.replaceFile(pathList, sourceDir, outputDexDir)) {
                android.util.Log.w("SplitCompat", "Cannot load $suffix $sourceDir")
                return false
            }
            val suppressed = ArrayList<IOException>()
            val elements = maker.makeElements(pathList, arrayListOf(sourceDir), outputDexDir, suppressed)
            if (suppressed.isNotEmpty()) {
                return false
            }
            expand(pathList, "dexElements", elements)
            return true
        }

        /**
         * Adds the native library folders [libDirs] to [loader]'s library path.
         */
        @JvmStatic
        fun installExtractedDexes(loader: ClassLoader, libDirs: Set<*>, factory: PathElementsFactory) {
            if (libDirs.isEmpty()) return
            val pathList = pathList(loader)
            @Suppress("UNCHECKED_CAST")
            val dirs = field(pathList.javaClass, "nativeLibraryDirectories").get(pathList) as MutableList<File>
            dirs.addAll(libDirs.filterIsInstance<File>().filter { it !in dirs })
            val suppressed = ArrayList<IOException>()
            val elements = factory.buildPathElements(pathList, ArrayList(libDirs), suppressed)
            expand(pathList, "nativeLibraryPathElements", elements)
        }
    }
}
