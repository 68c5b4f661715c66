/*
 * Static helpers for several unrelated jobs: a lowest-set-bit scan, binary searches over sorted
 * int arrays and paragraph lists, and level-gated logging. They also cover coroutine Job checks,
 * serializer lookup and descriptor hashing, byte-size formatting, input-hint lookup, wiring nodes
 * to measurables, and a Compose remember helper. The functions do not call each other, except that
 * logDebug and logWarning both go through isLoggableLevel. The companion fields are not read or
 * written by any code here.
 */
package app.text.layout

import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.compose.runtime.Composer
import app.Api24Installer
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

class TextUtilsKt : s9.a_2 {

    companion object {

        @JvmField
        var instance: TextUtilsKt? = null

        @JvmField
        var pendingList: ArrayList<Any?>? = null

        // Index of the lowest set bit, or -1 when no bit is set.
        @JvmStatic
        fun trailingZeros(long: Long): Int {
            var x = long
            var n: Int
            // Narrows the window in halves: if the low 32 bits are all zero the answer is at least
            // 32, so they are shifted out, and the same test repeats at 16, 8 and 4 bits. For 0x40
            // only the 4-bit step fires, adding 4 and leaving 4, and the bit-2 check below adds 2,
            // giving 6.
            if ((x and 0xffffffffL) == 0L) {
                n = 32
                x = x shr 32
            } else {
                n = 0
            }
            if ((x and 0xffffL) == 0L) {
                n += 16
                x = x shr 16
            }
            if ((x and 0xffL) == 0L) {
                n += 8
                x = x shr 8
            }
            if ((x and 0xfL) == 0L) {
                n += 4
                x = x shr 4
            }
            if ((x and 1L) == 0L) {
                if ((x and 2L) != 0L) {
                    n++
                } else if ((x and 4L) != 0L) {
                    n += 2
                } else if ((x and 8L) != 0L) {
                    n += 3
                } else {
                    // Reached only for zero input: the four steps have added 60 and the nibble has
                    // no set bit, so the count is replaced by -1.
                    n = -1
                }
            }
            return n
        }

        // Only levels from Log.ASSERT upwards are logged.
        @JvmStatic
        fun isLoggableLevel(level: Int): Boolean {
            // Both logDebug and logWarning pass through this check, so it alone decides whether
            // either of them writes anything.
            return level >= 7
        }

        @JvmStatic
        @Throws(IOException::class)
        fun StringBuilder.appendValue(value: Any?, transform: ((Any?) -> CharSequence?)?) {
            // A transform, when given, wins even for null values; a Char is appended as a
            // character; any other non-text value goes through toString. Text and null take the
            // CharSequence overload, which appends "null" for null.
            when {
                transform != null -> append(transform(value))
                value != null && value !is CharSequence -> {
                    if (value is Char) append(value) else append(value.toString())
                }
                else -> append(value as CharSequence?)
            }
        }

        /**
         * Expects the array sorted ascending; the result follows java.util.Arrays.binarySearch.
         * Example: [1, 3, 5] with key 4 moves low to 2, then high to 1, and returns -(2 + 1) = -3.
         */
        @JvmStatic
        fun IntArray.binarySearchIndex(key: Int): Int {
            var low = 0
            var high = size - 1

            while (low <= high) {
                val mid = (low + high).ushr(1) // safe from overflows
                val midVal = this[mid]

                if (key > midVal)
                    low = mid + 1
                else if (key < midVal)
                    high = mid - 1
                else
                    return mid // key found
            }
            // low is now the insertion point, and encoding it as -(low + 1) keeps every miss
            // negative, even when the insertion point is 0.
            return -(low + 1)  // key not found
        }

        /**
         * For each node, the key comes from an h1.k_2 id, else an e2.q_2 id, else a new object, so
         * nodes without an id never share a key.
         */
        @JvmStatic
        fun attachNodes(state: e2.a0_2, list: List<*>) {
            for (i in 0..list.lastIndex) {
                val node = list[i] as h1.r_2
                // A fresh object serves as a unique key when the node carries no id
                val key = (node.i() as? h1.k_2)?.a() ?: (node.i() as? e2.q_2)?.a() ?: androidx.activity.s_2()
                val measurable = state.a(key)
                // Only i2.a_2 measurables are linked: the node is stored in N and also in j0 of O
                // when O is present.
                if (measurable is i2.a_2) {
                    measurable.N = node
                    val widget = measurable.O
                    if (widget != null) {
                        widget.j0 = node
                    }
                }
                val nodeGroupKey = (node.i() as? e2.q_2)?.b()
                // The group is recorded only for String keys, so a node keyed by a fresh object is
                // never grouped. The same key can be appended again if the same node id recurs.
                if (nodeGroupKey != null && key is String) {
                    val measurable = state.a(key)
                    if (measurable is i2.a_2) {
                        state.c.getOrPut(nodeGroupKey) {
                            ArrayList()
                        }.add(key)
                    }
                }
            }
        }

        @JvmStatic
        fun logDebug(tag: String?, msg: String) {
            // The message reaches Log.d only when isLoggableLevel accepts Log.DEBUG.
            if (isLoggableLevel(Log.DEBUG)) {
                Log.d(tag, msg)
            }
        }

        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun ensureActive(context: CoroutineContext) {
            // A context without a Job passes silently; only a present, inactive Job throws, using
            // its own cancellation exception.
            val job = context[Job]
            if (job != null && !job.isActive) {
                throw job.getCancellationException()
            }
        }

        /**
         * The identity test also covers both-null, so equals runs only on distinct references with
         * a non-null left side.
         */
        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean = a === b || (a != null && a == b)

        /**
         * Each entry covers the half-open range [b, c), and entries must be sorted and
         * non-overlapping. With [0,5) and [5,12), offset 5 compares as -1 against the first entry
         * (c <= 5) and 0 against the second, giving 1. An offset outside every range gives a
         * negative insertion result.
         */
        @JvmStatic
        fun findParagraphForOffset(offset: Int, paragraphInfoList: ArrayList<*>): Int {
            val index = paragraphInfoList.binarySearch {
                val info = it as o1.k_2
                when {
                    info.b > offset -> 1
                    info.c <= offset -> -1
                    else -> 0
                }
            }

            return index
        }

        /**
         * Same search as findParagraphForOffset, but over the half-open range [d, e) of each
         * entry.
         */
        @JvmStatic
        fun findParagraphForEndOffset(offset: Int, paragraphInfoList: ArrayList<*>): Int {
            val index = paragraphInfoList.binarySearch {
                val info = it as o1.k_2
                when {
                    info.d > offset -> 1
                    info.e <= offset -> -1
                    else -> 0
                }
            }

            return index
        }

        /**
         * Same search over vertical bounds: the entry whose [f, g) contains top, compared as
         * floats.
         */
        @JvmStatic
        fun findParagraphForTop(top: Float, paragraphInfoList: ArrayList<*>): Int {
            val index = paragraphInfoList.binarySearch {
                val info = it as o1.k_2
                when {
                    info.f > top -> 1
                    info.g <= top -> -1
                    else -> 0
                }
            }

            return index
        }

        @JvmStatic
        @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
        fun <T : Any> AbstractPolymorphicSerializer<T>.requirePolymorphicEncoder(
            encoder: Encoder,
            value: T
        ): SerializationStrategy<T> {
            // Asks the module for the serializer registered for this runtime value under
            // baseClass. When none is found, the error names the simple class name, or toString
            // when the class has none.
            val polymorphicEncoder = encoder.serializersModule.getPolymorphic(baseClass, value)
            if (polymorphicEncoder == null) {
                val actual = value::class
                val baseClass = baseClass
                Api24Installer.throwSubtypeNotRegistered(actual.simpleName ?: actual.toString(), baseClass)
                // Ends the null path with a throw in case the call above returns.
                throw NullPointerException()
            }
            return polymorphicEncoder
        }

        /**
         * Null and negative input both give "--". Thresholds are powers of 1024, so 1536 yields
         * "1.50 KB". String.format uses the default locale, so the decimal separator can differ.
         */
        @JvmStatic
        fun formatBytes(bytes: Long?): String {
            val default = "--"
            if (bytes == null) return default
            if (bytes >= 0) {
                if (bytes >= 1.073741824E9) {
                    return String.format("%.2f GB", bytes * 1.0f / 1.073741824E9)
                }
                if (bytes >= 1.048576E6) {
                    return String.format("%.2f MB", bytes * 1.0f / 1.048576E6)
                }
                if (bytes >= 1024.0) {
                    return String.format("%.2f KB", bytes * 1.0f / 1024.0)
                }
                // Below 1024 the count is printed as a float, so 512 gives "512.0 B".
                return "${bytes * 1f} B"
            }
            return default
        }

        /**
         * Unlike isActive and ensureActive, a missing Job here is an error, not a pass.
         */
        @JvmStatic
        fun requireJob(context: CoroutineContext): Job {
            return context[Job] ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")
        }

        @JvmStatic
        @OptIn(ExperimentalSerializationApi::class)
        fun SerialDescriptor.descriptorHashCode(typeParams: Array<SerialDescriptor>): Int {
            // Combines the serial name, the type parameters, then element serial names and element
            // kinds in index order, each folded with factor 31. With no elements both folds stay
            // 1.
            val baseHash = serialName.hashCode() * 31 + typeParams.contentHashCode()
            var remaining = elementsCount
            var namesHash = 1
            while (remaining > 0) {
                // elementsCount - remaining walks the indices upward from 0.
                val element = getElementDescriptor(elementsCount - remaining)
                remaining--
                namesHash = namesHash * 31 + (element.serialName?.hashCode() ?: 0)
            }
            remaining = elementsCount
            var kindsHash = 1
            while (remaining > 0) {
                val element = getElementDescriptor(elementsCount - remaining)
                remaining--
                kindsHash = kindsHash * 31 + (element.kind?.hashCode() ?: 0)
            }
            return (baseHash * 31 + namesHash) * 31 + kindsHash
        }

        @JvmStatic
        fun isActive(context: CoroutineContext): Boolean {
            // A context with no Job counts as active.
            return context[Job]?.isActive ?: true
        }

        @JvmStatic
        fun applyParentHint(view: View, info: EditorInfo, connection: InputConnection?) {
            // Acts only when a connection was created and no hint is set yet. The walk stops at
            // the first l.f1_2 ancestor or at the first parent that is not a View.
            if (connection != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    if (parent is l.f1_2) {
                        info.hintText = parent.a()
                        return
                    }
                    parent = parent.getParent()
                }
            }
        }

        @JvmStatic
        fun permitsRequestBody(method: String): Boolean {
            // The comparison is exact, so only the upper-case names "GET" and "HEAD" are excluded.
            return method != "GET" && method != "HEAD"
        }

        @JvmStatic
        fun recoverResult(state: Any?): Result<Any?> {
            // A cm.r_2 state becomes a failure carrying its field a; any other state, null
            // included, is returned as success.
            return if (state is cm.r_2) Result.failure(state.a) else Result.success(state)
        }

        @JvmStatic
        fun rememberMeasurePolicy(
            scope: e2.p_2,
            remeasureRequesterState: e0.k1_2,
            measurer: e2.z_2,
            composer: Composer
        ): Pair<*, *> {
            // Three groups are started and three ended in nested order; Compose needs this balance
            // for every call, or the slot table no longer matches across recompositions.
            composer.startReplaceableGroup(-441911751)
            composer.startReplaceableGroup(-3687241)
            var rememberedState = composer.rememberedValue()
            if (rememberedState === Composer.Empty) {
                rememberedState = e2.r_2(scope)
                composer.updateRememberedValue(rememberedState)
            }
            composer.endReplaceableGroup()
            val remeasureState = rememberedState as e2.r_2
            composer.startReplaceableGroup(-3686930)
            val changed = composer.changed(257 as Any?)
            var rememberedPair = composer.rememberedValue()
            // The pair is rebuilt only when changed reports true or the slot is empty; otherwise
            // both objects from the first composition are reused.
            if (changed || rememberedPair === Composer.Empty) {
                rememberedPair = Pair(
                    e2.m_2(
                        measurer,
                        remeasureState,
                        remeasureRequesterState
                    ),
                    e2.n_2(remeasureRequesterState, remeasureState)
                )
                composer.updateRememberedValue(rememberedPair)
            }
            composer.endReplaceableGroup()
            val result = rememberedPair as Pair<*, *>
            composer.endReplaceableGroup()
            return result
        }

        /**
         * A node whose z is null fails with IllegalStateException via error().
         */
        @JvmStatic
        fun requireOwner(node: j1.a0_2): j1.d1_2 = node.z ?: error("LayoutNode should be attached to an owner")

        @JvmStatic
        fun logWarning(msg: String) {
            // As with logDebug, output depends on isLoggableLevel, here for Log.WARN, under a
            // fixed tag.
            if (isLoggableLevel(Log.WARN)) {
                Log.w("AdNative", msg)
            }
        }
    }
}
