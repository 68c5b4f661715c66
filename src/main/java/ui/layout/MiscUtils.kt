/*
 * Standalone helpers: JSON literal builders, a recursive file delete, flow sharing and launching,
 * a search for the first matching flow value, and an exact unsigned long to double conversion.
 * Each function works on its own and keeps no state between calls.
 */
package ui.layout

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import base.Predicate
import coroutines.LazyCoroutine
import coroutines.StandaloneCoroutine
import flow.FirstMatchingCollector
import flow.FlowBlock
import flow.FlowConstants
import flow.FlowWrapper
import flow.LaunchedFlow
import flowinternal.ChannelFlow
import flowinternal.NULL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.newCoroutineContext
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.NoSuchElementException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref

/**
 * A null number or string becomes json.NullValue. Otherwise the literal is built with its second
 * argument false for numbers and true for strings.
 */
fun fromNumber(number: Number?): json.Value =
    if (number == null) json.NullValue else json.LiteralValue(number, false)
fun fromString(string: String?): json.Value = if (string == null) json.NullValue else json.LiteralValue(string, true)

/**
 * A missing file counts as already deleted. Child results are ignored, so if any child remains,
 * the final delete of the non-empty directory returns false.
 */
fun File.deleteRecursively(): Boolean {
    if (!exists()) {
        return true
    }

    if (isFile()) {
        return delete()
    }

    if (!isDirectory()) {
        return false
    }

    for (child in listFiles()!!) {
        child.deleteRecursively()
    }
    return delete()
}

/**
 * Returns this flow if it is a [StateFlow] or already a [FlowWrapper] with the default
 * selectors, otherwise wraps it in a new [FlowWrapper].
 */
fun <T> Flow<T>.toSharedFlow(): Flow<T> = when {
    // The flows are compared by identity, so only the default selector objects leave a FlowWrapper
    // as it is.
    this is StateFlow<T> -> this
    this is FlowWrapper<*> && keySelector === FlowConstants.defaultKeySelector &&
            areEquivalent === FlowConstants.defaultAreEquivalent -> this
    else -> FlowWrapper<T>(this)
}

fun throwInvalidElement(expectation: String, element: json.Element) {
    throw IllegalArgumentException("Element ${element::class} is not a $expectation")
}

/**
 * Returns the first value of the flow that matches [predicate].
 *
 * Throws [NoSuchElementException] if no value matched.
 */
public suspend fun <T : Any?> StateFlow<T>.firstMatching(
    predicate: suspend T.() -> Boolean
): T {
    // The NULL sentinel tells "nothing matched" apart from a match whose value is itself null.
    val result = Ref.ObjectRef<Any?>()
    result.element = NULL
    val collector = FirstMatchingCollector(predicate, result)
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        // Only the abort raised by this collector ends the search
        if (e.owner !== collector) throw e
    }
    if (result.element === NULL) throw NoSuchElementException("Expected at least one element matching the predicate $predicate")
    @Suppress("UNCHECKED_CAST")
    return result.element as T
}

/**
 * Returns the boolean held by the content of this value, or null if it is neither "true" nor "false".
 */
public fun json.Value.toBooleanOrNull(): Boolean? {
    val string = this.content
    return when {
        // The comparison ignores case, so "TRUE" gives true, while "yes" or "1" give null.
        string.equals("true", ignoreCase = true) -> true
        string.equals("false", ignoreCase = true) -> false
        else -> null
    }
}

/**
 * 初始化一个空文件
 */
fun initFile(path: String?) {
    if (TextUtils.isEmpty(path)) {
        return
    }
    try {
        if (!File(path).exists()) {
            var folderName = ""
            if (TextUtils.isEmpty(path)) {
                folderName = path!!
            } else {
                // The parent folder is the text before the last separator, so "a/b/c.txt" gives
                // "a/b". A path with no separator gives an empty folder, and no directories are
                // made.
                val nameIndex = path!!.lastIndexOf(File.separator)
                folderName = if (nameIndex != -1) path.substring(0, nameIndex) else ""
            }
            if (!TextUtils.isEmpty(folderName)) {
                val file = File(folderName!!)
                // If the parent folder is missing and cannot be made, the method returns without
                // creating the file.
                if (!(file.exists() || file.mkdirs())) {
                    return
                }
            }
            File(path).createNewFile()
        }
    } catch (e: IOException) {
        Log.e("FileUtil", "initFile: e = ${e}")
    }
}

/**
 * Both the content scheme and the MediaStore authority must match. A null URI gives false.
 */
fun Uri?.isMediaContentUri(): Boolean {
    return (this != null && ContentResolver.SCHEME_CONTENT == scheme
            && MediaStore.AUTHORITY == authority)
}

fun <T> MutableList<T>.removeInRange(
    predicate: Predicate<T>,
    fromIndex: Int,
    toIndex: Int
) {
    // Above toIndex, only the elements that match the predicate are removed. Going from the end
    // backwards keeps the lower indices valid after each removal.
    for (i in size - 1 downTo toIndex + 1) {
        if (predicate.apply(this[i]))
            removeAt(i)
    }
    // Every element from fromIndex up to toIndex - 1 is removed, whatever the predicate says. For
    // example, on [0,1,2,3,4] with fromIndex 1 and toIndex 3, the elements 2 and 1 are removed.
    for (i in toIndex - 1 downTo fromIndex)
        removeAt(i)
}

/**
 * Starts collecting this flow in [scope] into a state that begins with [param].
 */
fun <T> Flow<T>.launchFlow(
    scope: CoroutineScope,
    started: SharingStarted,
    param: Serializable
): LaunchedFlow<T> {
    // A ChannelFlow with an upstream is collected through that upstream with its own context. Any
    // other flow is used as it is, with an empty context.
    val (channelContext, channelFlow) = when (val flow = this) {
        is ChannelFlow<T> -> {
            flow.upstream()?.let {
                flow.context to it
            }
        }
        else -> null
    } ?: (EmptyCoroutineContext to this)
    // The state starts at param before the first upstream value arrives.
    val state = MutableStateFlow(param)

    val coroutineStart =
        if (started == SharingStarted.Eagerly) CoroutineStart.DEFAULT else
            CoroutineStart.UNDISPATCHED


    val collector = FlowBlock(started, channelFlow, state, param, null)

    val newContext = scope.newCoroutineContext(channelContext)
    val coroutine =
        if (coroutineStart == CoroutineStart.LAZY) LazyCoroutine(
            newContext,
            collector
        ) else StandaloneCoroutine(
            newContext,
            true
        )
    coroutine.start(coroutineStart, coroutine, collector)

    return LaunchedFlow<T>(state, coroutine)
}

/**
 * The unsigned value is split into its top 53 bits and its low 11 bits, so each part converts to a
 * double exactly. For example, -1L gives (2^53 - 1) × 2048 + 2047, about 1.8446744073709552E19.
 */
fun unsignedLongToDouble(x: Long) =
    x.ushr(11).toDouble() * (1L shl 11).toDouble() + (x and ((1L shl 11) - 1)).toDouble()


/**
 * Safety check for accidentally returning null from a [Provides]-annotated method.
 */
fun <T> checkProvidesNotNull(instance: T) {
    if (instance == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
