/*
 * Holds one shared debug flag plus static helpers: packing two floats into a Long, running a
 * coroutine undelivered-element handler while collecting its failures, and testing whether a path,
 * file: URL or content: URL names existing content. The file-level suppressions let it reference
 * kotlinx.coroutines' internal UndeliveredElementException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.util

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.webkit.URLUtil

import java.io.File

import kotlinx.coroutines.internal.UndeliveredElementException


object DebugConfig {
    // The one debug flag; the other names below read and write it.
    @JvmField
    var isDebug = false
    var debugLogging
        get() = isDebug
        set(value) { isDebug = value }
    val DEBUG get() = isDebug
    val debug get() = isDebug
    val debugEnabled get() = isDebug
    val debugLoggingEnabled get() = isDebug
    val enabled get() = isDebug
    val loggingEnabled get() = isDebug
    val ADVANCE_LOG_ON get() = isDebug

    fun packFloats(val1: Float, val2: Float): Long {
        val v1 = java.lang.Float.floatToIntBits(val1)
        val v2 = java.lang.Float.floatToIntBits(val2)
        // val1's bits fill the high 32 bits and val2's the low 32. The mask stops val2's sign
        // extension from overwriting the high half, so 1.0f and -1.0f give 0x3F800000BF800000. To
        // unpack, call intBitsToFloat on (packed shr 32).toInt() and on packed.toInt().
        val packed = v1.toLong() shl 32 or (v2.toLong() and 0xFFFFFFFFL)
        return packed
    }

    @JvmStatic
    fun <E> callUndeliveredElement(block: (E) -> Unit,element: E,undelivered: UndeliveredElementException?): UndeliveredElementException? {
        try{
            block(element)
        } catch (ex: Throwable) {
            // If block succeeds, undelivered comes back unchanged. If block throws and there is no
            // prior exception, or the prior one's cause is this same throwable, a new wrapper is
            // returned. Otherwise the throwable is added as suppressed, so one exception gathers
            // every later failure. Because it catches Throwable, Errors are caught too.
            return if (undelivered == null || undelivered.cause == ex) {
                UndeliveredElementException("Exception in undelivered element handler for $element", ex)
            } else {
                undelivered.addSuppressed(ex)
                undelivered
            }
        }
        return undelivered
    }

    public fun intsEqual(first: Int, second: Int): Boolean {
        return first == second
    }

    fun fileOrContentExists(context: Context, path: String?): Boolean {
        if (path == null || path.isEmpty()) {
            return false
        }
        var exists = false
        // Query failures are swallowed and leave false. Content exists only if the cursor has at
        // least one row, and use closes the cursor.
        if (URLUtil.isContentUrl(path)) {
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(Uri.parse(path), null, null, null, null)
            } catch (e: Exception) {

            }

            cursor?.use {
                exists = it.moveToFirst()
            }
        } else if (URLUtil.isFileUrl(path)) {
            var file: File? = null
            val uriPath = Uri.parse(path).path
            if (uriPath != null) {
                file = File(uriPath)
            }
            // For a file: URL only the path part is checked, and directories count as missing.
            exists = file != null && file.isFile && file.exists()
        } else {
            val tempFile = File(path)
            exists = tempFile.isFile && tempFile.exists()
        }

        return exists
    }
}
