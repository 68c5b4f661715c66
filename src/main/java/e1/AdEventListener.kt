/*
 * Implements the FileReplacer check from the source file alone.
 */
package e1

import app.obvito.FileReplacer
import java.io.File

/**
 * Tells whether a split's dex file can be loaded as it stands: it must exist and, for
 * [mode] 0 (zip), be a non-empty file.
 */
class AdEventListener(private val mode: Int) : FileReplacer {
    /**
     * E.g. an existing zero-byte file passes in mode 1 but fails in mode 0.
     */
    override fun replaceFile(target: Any?, sourceFile: File, targetFile: File?): Boolean =
        sourceFile.exists() && (mode != 0 || sourceFile.length() > 0)
}
