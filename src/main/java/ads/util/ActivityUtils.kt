/*
 * Collects static helpers and a small host object that do not depend on each other. The helpers
 * cover list bounds checks, feeding movement samples into velocity buffers, reflective serializer
 * lookup and descriptor resolution, version string comparison, Android context and intent helpers,
 * ASCII case conversion, a least-squares polynomial fit and Compose viewport state. The only
 * shared mutable state is the static eventSink: trackAdShow builds a bundle and passes it to
 * sendEvent, which forwards it to eventSink, so events are dropped until that field is assigned.
 * The instance side answers tracking, store-creation and user-id requests.
 */
package ads.util

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.fragment.app.n_2
import androidx.work.l_2
import app.dataset.FloatVector
import app.dataset.ModuleErrorParser
import app.dataset.VelocityBuffers
import app.util.AnalyticsLogger
import app.ids.CustomIdCacheHolder
import app.util.DebugConfig
import app.units.Api21Installer
import app.util4.Api24Installer
import ads.AdType
import ads.events.MovementEvent
import ads.events.MovementSample
import builtins.EnumSerializer
import descriptors.CompositeKind
import descriptors.PolymorphicKind
import descriptors.PrimitiveKind
import descriptors.SerialDescriptor
import descriptors.SerialKind
import format.SerializationOptions
import geometry.TimeMath
import input.GlideUtils
import logging.LogLevels
import modifier.ComposedModifiers
import modifier.UiModifier
import saveable.rememberSaveable
import serialization.ClassMark
import serialization.PolymorphicSerializer
import serialization.SerializableWith
import serialization.Serializer
import store.EventStore
import users.UserIdProvider
import viewport.ViewportModifierFactory
import viewport.ViewportState
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import kotlin.math.min
import kotlin.math.sqrt
import kotlin.reflect.KClass

/**
 * The companion holds all helpers and is marked JvmStatic, so Java callers can use them without an
 * ActivityUtils instance.
 */
class ActivityUtils : TrackHost, UserIdProvider, EventStore {

    companion object {

        /**
         * Accepts only 0 until size, so an empty list rejects every index, and size itself is
         * rejected; for a 3-element list, 3 throws.
         */
        @JvmStatic
        fun checkIndex(index: Int, list: List<*>) {
            val size = list.size
            if (index !in 0 until size) {
                throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
            }
        }

        /**
         * Checks order first, so (5, 2) fails with IllegalArgumentException even when both indices
         * are out of range; toIndex may equal size because it is exclusive, so (0, 3) passes for 3
         * elements.
         */
        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, list: List<*>) {
            val size = list.size
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }

        /**
         * A down event clears both buffers and restarts the running total at the event's position.
         * Each history sample, then the event itself, adds the TimeMath.delta from the previous
         * position to that total, and the total is recorded at the sample's timestamp, as a float
         * in one buffer and a double in the other.
         */
        @JvmStatic
        fun addMovement(buffer: VelocityBuffers, event: MovementEvent) {
            val sign = GlideUtils.isDownEvent(event)
            val xVelocityBuffer = buffer.secondAxis
            val yVelocityBuffer = buffer.firstAxis
            val downTime = event.position
            val eventTime = event.previousPosition
            if (sign) {
                buffer.accumulatedPosition = downTime
                yVelocityBuffer.samples.fill(null)
                yVelocityBuffer.index = 0
                xVelocityBuffer.samples.fill(null)
                xVelocityBuffer.index = 0
            }
            val history = event.history
            // A null history is treated as empty, so only the event's own point is added.
            val list: List<MovementSample> = history ?: emptyList()
            val size = list.size
            // Deltas chain from the event's previousPosition through each history position, so
            // each step counts only the movement since the previous sample.
            var previousEventTime = eventTime
            for (i in 0 until size) {
                val historicalEvent = list[i]
                val elapsedTime = TimeMath.delta(historicalEvent.position, previousEventTime)
                val currentTime = TimeMath.advance(buffer.accumulatedPosition, elapsedTime)
                buffer.accumulatedPosition = currentTime
                val f = TimeMath.toFloat(currentTime)
                yVelocityBuffer.addDataPoint(historicalEvent.timestamp, f)
                val d = TimeMath.toDouble(currentTime)
                xVelocityBuffer.addDataPoint(historicalEvent.timestamp, d)
                previousEventTime = historicalEvent.position
            }
            // The final step measures from the last history position, or from previousPosition
            // when there is no history, to the event's own position.
            val elapsedTime = TimeMath.delta(downTime, previousEventTime)
            val currentTime = TimeMath.advance(buffer.accumulatedPosition, elapsedTime)
            buffer.accumulatedPosition = currentTime
            val f = TimeMath.toFloat(currentTime)
            val timestamp = event.timestamp
            yVelocityBuffer.addDataPoint(timestamp, f)
            xVelocityBuffer.addDataPoint(timestamp, TimeMath.toDouble(currentTime))
        }

        /**
         * ENUM descriptors are replaced by the descriptor that the module returns for their
         * captured class, resolved again recursively; inline-class descriptors are unwrapped to
         * their single element. Any lookup that yields null keeps the original descriptor.
         */
        @JvmStatic
        fun resolveSerialDescriptor(desc: SerialDescriptor, module: l_2): SerialDescriptor {
            return if (desc.kind == SerialKind.ENUM) {
                val capturedClass = Api21Installer.capturedClassOf(desc) ?: return desc
                val contextual = module.b(capturedClass, emptyList())
                val descriptor = contextual?.descriptor ?: return desc
                resolveSerialDescriptor(descriptor, module) ?: desc
            } else if (desc.isInlineClass()) {
                resolveSerialDescriptor(desc.getElementDescriptor(0), module)
            } else {
                desc
            }
        }


        /**
         * Allows radixes 2 through 36 inclusive; 1 or 37 throws.
         */
        @JvmStatic
        fun checkRadix(radix: Int) {
            if (radix !in IntRange(2, 36)) {
                val versionRange = IntRange(2, 36)
                throw IllegalArgumentException("radix $radix was not in valid range $versionRange")
            }
        }

        /**
         * Returns 1 when oldVersion is higher, -1 when newVersion is higher and 0 when they are
         * equal. All characters other than digits and dots are dropped first, so "v1.2-beta"
         * compares as "1.2".
         */
        @JvmStatic
        fun compareVersions(oldVersion: String, newVersion: String): Int {
            val originalA = oldVersion.filter { it.isDigit() || it == '.' }
            val originalB = newVersion.filter { it.isDigit() || it == '.' }
            val cleanA = if (originalA.contains("-debug")) originalA.replace("-debug", "") else originalA
            val cleanB = if (originalB.contains("-debug")) originalB.replace("-debug", "") else originalB

            if (cleanA == cleanB) return 0

            val pattern = Pattern.compile("\\.")
            // Trailing empty segments are removed, so "1.2." splits to ["1", "2"]; an empty
            // segment inside the string, as in "1..2", parses as 0.
            val partsA = cleanA.split(pattern).dropLastWhile { it.isEmpty() }.toTypedArray()
            val partsB = cleanB.split(pattern).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Segments are compared as integers, so "1.10" against "1.9" gives 10 - 9 > 0 and
            // returns 1, unlike plain string order.
            val minParts = min(partsA.size, partsB.size)
            for (i in 0 until minParts) {
                val valA = partsA[i].toIntOrNull() ?: 0
                val valB = partsB[i].toIntOrNull() ?: 0
                val diff = valA - valB
                if (diff != 0) {
                    return if (diff > 0) 1 else -1
                }
            }

            // 前部相同时，多出的部分中有大于 0 的数字，该版本更大
            if (partsA.size < partsB.size) {
                for (i in partsA.size until partsB.size) {
                    if ((partsB[i].toIntOrNull() ?: 0) > 0) return -1
                }
            } else if (partsA.size > partsB.size) {
                for (i in partsB.size until partsA.size) {
                    if ((partsA[i].toIntOrNull() ?: 0) > 0) return 1
                }
            }
            return 0
        }


        /**
         * Tries lookups in a fixed order and returns the first serializer found: plain enum,
         * interface, companion serializer(...) with one Serializer parameter per argument, a
         * static INSTANCE field of the class's own type with a no-argument serializer(), a nested
         * $serializer class's public INSTANCE, and finally a polymorphic serializer. Returns null
         * when nothing matches.
         */
        @JvmStatic
        fun findSerializer(kClass: KClass<*>, vararg args: Serializer<*>): Serializer<*>? {
            val javaClass = kClass.java

            // 1. 未带注解的普通枚举
            if (javaClass.isEnum &&
                javaClass.getAnnotation(SerializableWith::class.java) == null &&
                javaClass.getAnnotation(ClassMark::class.java) == null
            ) {
                val enumConstants = javaClass.enumConstants
                val canonicalName = javaClass.canonicalName
                return EnumSerializer(
                    enumConstants as Array<out Enum<*>>,
                    canonicalName
                )
            }

            // 2. 接口：无注解或注解指定多态序列化器时使用多态序列化器
            if (javaClass.isInterface) {
                // An interface whose SerializableWith names another serializer falls through to
                // the later lookups instead of getting a PolymorphicSerializer.
                val annotation = javaClass.getAnnotation(SerializableWith::class.java)
                val ser: Serializer<*>? = if (annotation != null && annotation.with != PolymorphicSerializer::class) {
                    null
                } else {
                    PolymorphicSerializer(javaClass.kotlin)
                }
                if (ser != null) return ser
            }

            // 3. 通过伴生对象的 serializer(...) 方法获取
            val companionInstance = try {
                val field = javaClass.getDeclaredField("Companion")
                field.isAccessible = true
                field.get(null)
            } catch (e: Throwable) {
                null
            }

            var serializer: Serializer<*>? = null
            if (companionInstance != null) {
                serializer = try {
                    // The parameter type list must match args in count, each slot typed as
                    // Serializer, or getDeclaredMethod throws NoSuchMethodException and this
                    // lookup yields null.
                    val paramTypes: Array<Class<*>> = if (args.isEmpty()) {
                        emptyArray()
                    } else {
                        Array<Class<*>>(args.size) { Serializer::class.java }
                    }
                    val method = companionInstance.javaClass.getDeclaredMethod("serializer", *paramTypes)
                    val result = method.invoke(companionInstance, *args)
                    result as? Serializer<*>
                } catch (e: NoSuchMethodException) {
                    null
                } catch (e: InvocationTargetException) {
                    // 方法本身抛出异常时，带上原因重新抛出
                    val cause = e.cause ?: throw e
                    throw InvocationTargetException(cause, cause.message ?: e.message)
                }
            }

            if (serializer == null) {
                // 4.1 单例 object：静态 INSTANCE 字段 + 无参 serializer() 方法
                val companionClz = javaClass.declaredFields
                    .singleOrNull { it.name == "INSTANCE" && it.type == javaClass && Modifier.isStatic(it.modifiers) }

                if (companionClz != null) {
                    val instance = companionClz.get(null)
                    // The method must return exactly Serializer, not a subtype, and must be the
                    // only such method; otherwise singleOrNull yields null.
                    val serializerMethod = javaClass.methods
                        .singleOrNull { it.name == "serializer" && it.parameterTypes.isEmpty() && it.returnType == Serializer::class.java }

                    if (serializerMethod != null) {
                        serializer = serializerMethod.invoke(instance) as? Serializer<*>
                    }
                }

                if (serializer == null) {
                    // 4.2 嵌套的 $serializer 类的 INSTANCE 字段
                    serializer = try {
                        val serializerClass = javaClass.declaredClasses
                            .singleOrNull { it.simpleName == "\$serializer" }
                        // getField only sees public fields; a missing one throws
                        // NoSuchFieldException, which becomes null.
                        val instanceField = serializerClass?.getField("INSTANCE")
                        instanceField?.get(null) as? Serializer<*>
                    } catch (e: NoSuchFieldException) {
                        null
                    }

                    if (serializer == null) {
                        // 5. 兜底：带 ClassMark 或注解指定多态序列化器时使用多态序列化器
                        if (javaClass.getAnnotation(ClassMark::class.java) == null) {
                            val annotation = javaClass.getAnnotation(SerializableWith::class.java)
                            if (annotation == null || annotation.with != PolymorphicSerializer::class) {
                                return null
                            }
                        }
                        serializer = PolymorphicSerializer(javaClass.kotlin)
                    }
                }
            }

            return serializer
        }

        @JvmStatic
        fun Char.charsEqualIgnoreCase(other: Char, ignoreCase: Boolean): Boolean {
            if (this == other) return true
            if (!ignoreCase) return false
            val upper1 = this.uppercaseChar()
            val upper2 = other.uppercaseChar()
            if (upper1 == upper2) return true
            return upper1.lowercaseChar() == upper2.lowercaseChar()
        }


        /**
         * The cast throws if the service lookup returns null or another type.
         */
        @JvmStatic
        fun Context.getClipboardManager() =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        /**
         * A null or empty installer package name becomes the literal "UnKnown".
         */
        @JvmStatic
        fun Context.getInstallerName(): String {
            val packageName = this.packageName
            val installPkgName =
                this.packageManager.getInstallerPackageName(packageName)?.takeIf { it.isNotEmpty() }
                    ?: "UnKnown"
            return installPkgName
        }

        /**
         * Unwraps just one ContextWrapper level to reach an Activity. Any context that does not
         * resolve to an Activity, such as an application context, reports false.
         */
        @JvmStatic
        fun Context.isActivityDestroyed(): Boolean {
            val actual = when (this) {
                is Activity -> this
                is ContextWrapper -> baseContext as? Activity
                else -> null
            } ?: return false
            return actual.isFinishing || actual.isDestroyed
        }

        @JvmStatic
        fun Char.isWhitespaceOrSpace(): Boolean {
            return this.isWhitespace() || this.isSpaceChar()
        }

        /**
         * Returns true only when the package has a launch intent and startActivity does not throw.
         * Both failure paths log only when DebugConfig.debugLogging is set.
         */
        @JvmStatic
        fun launchApp(context: Context, packageName: String): Boolean {
            val launchIntent: Intent? = context.packageManager.getLaunchIntentForPackage(packageName)
            try {
                if (launchIntent != null) {
                    context.startActivity(launchIntent)
                    return true
                } else {
                    val error = "launchApp $packageName error! No launchIntent found"
                    if (DebugConfig.debugLogging) Log.e("Fb::", error)
                }
            } catch (e: Exception) {
                val error = "launchApp $packageName error!"
                if (DebugConfig.debugLogging) Log.e("Fb::", error, e)
            }
            return false
        }

        @JvmStatic
        fun trackAdShow(context: Context?, unitId: String, isShow: Boolean, code: AdType) {
            val bundle = n_2.d("unit_id", unitId).apply {
                putInt("code", code.ordinal)
                putBoolean("impression", isShow)
            }
            val event = "ad_about_to_show"
            sendEvent(context, event, bundle)
        }

        @JvmStatic
        fun sendEvent(context: Context?, event: String, bundle: Bundle) {
            if (context != null) {
                if (LogLevels.isEnabled(3)) {
                    Log.d("EventAgent", "event=$event, bundle=$bundle")
                }
                eventSink?.logEvent(event, bundle)
            }
        }

        // 最小二乘多项式拟合（最高二次），返回 3 个系数
        @JvmStatic
        fun solveLeastSquares(x: ArrayList<Float>, y: ArrayList<Float>): ArrayList<Float> {
            if (x.size != y.size) {
                throw IllegalArgumentException("x and y must be the same length")
            } else if (x.isEmpty()) {
                throw IllegalArgumentException("At least one point must be provided")
            }

            // Two points give degree 1, a line, and one point gives degree 0, a constant equal to
            // that y.
            val degree = if (2 < x.size) {
                2
            } else {
                x.size - 1
            }

            val weightings = ArrayList<Float>(3)
            for (i in 0 until 3) {
                weightings.add(0f)
            }

            val sampleCount = x.size
            val termCount = degree + 1

            // 基矩阵：第 i 行为各点的 x^i
            val A = ModuleErrorParser(termCount, sampleCount)
            // Row i of A holds x^i for each point, each power built from the previous row, so row
            // 0 is all ones.
            for (j in 0 until sampleCount) {
                A.set(1.0f, 0, j)
                for (i in 1 until termCount) {
                    val a = A.get(i - 1, j)
                    A.set(x[j] * a, i, j)
                }
            }

            // 改进 Gram-Schmidt 正交化：orthonormal 为正交归一的行，transposeA 为上三角系数矩阵
            val orthonormal = ModuleErrorParser(termCount, sampleCount)
            val transposeA = ModuleErrorParser(termCount, termCount)

            // Each basis row has its projections onto the earlier orthonormal rows subtracted,
            // using the partially updated row for each projection, and is then scaled to unit
            // length.
            for (i in 0 until termCount) {
                for (k in 0 until sampleCount) {
                    orthonormal.set(A.get(i, k), i, k)
                }
                for (j in 0 until i) {
                    val proportion_j = orthonormal.getRow(i).dot(orthonormal.getRow(j))
                    for (k in 0 until sampleCount) {
                        orthonormal.set(orthonormal.get(i, k) - orthonormal.get(j, k) * proportion_j, i, k)
                    }
                }

                val column_I = orthonormal.getRow(i)
                val normLCurColumn = sqrt(column_I.dot(column_I))
                // A near-zero norm means the row depends on earlier ones, for example three points
                // that all share one x value, so the fit is rejected with an exception.
                if (normLCurColumn < 1e-6) {
                    throw IllegalArgumentException("Vectors are linearly dependent or zero so no solution. TODO(jdoe), actually determine what this means")
                }

                val normalizer = 1f / normLCurColumn
                for (k in 0 until sampleCount) {
                    orthonormal.set(orthonormal.get(i, k) * normalizer, i, k)
                }

                // transposeA ends up upper triangular: entry (i, j) is the dot product of
                // orthonormal row i with basis row j for j >= i, and 0 below the diagonal.
                for (j in 0 until termCount) {
                    val xEl = if (j < i) {
                        0f
                    } else {
                        orthonormal.getRow(i).dot(A.getRow(j))
                    }
                    transposeA.set(xEl, i, j)
                }
            }

            val yVector = FloatVector(sampleCount)
            for (k in 0 until sampleCount) {
                yVector.values[k] = y[k] * 1.0f
            }

            // 回代求解上三角方程组
            for (i in degree downTo 0) {
                weightings[i] = orthonormal.getRow(i).dot(yVector)
                for (j in degree downTo i + 1) {
                    weightings[i] = weightings[i] - weightings[j] * transposeA.get(i, j)
                }
                weightings[i] = weightings[i] / transposeA.get(i, i)
            }

            return weightings
        }

        @Composable
        @JvmStatic
        fun rememberSavedState(): ViewportState {
            val initial = 0
            return rememberSaveable(
                saver = ViewportState.Saver,
                init = { ViewportState(initial) },
            )
        }


        @JvmStatic
        fun UiModifier.withViewportState(state: ViewportState): UiModifier {
            return ComposedModifiers.composed(this, ViewportModifierFactory(state, null, false, true))
        }


        /**
         * Maps the descriptor kind to a code: polymorphic 4, ENUM_OBJECT 2, everything else 1.
         * LIST_KIND depends on its element descriptor after resolution: 3 for primitive or KEY
         * elements, 2 when structured keys are allowed, otherwise an exception.
         */
        @JvmStatic
        fun mapKindToCode(desc: SerialDescriptor, options: SerializationOptions): Int {
            return when (desc.kind) {
                is PolymorphicKind -> 4
                CompositeKind.ENUM_OBJECT -> 2
                CompositeKind.LIST_KIND -> {
                    // Resolving first means an enum element or an inline wrapper around a
                    // primitive is judged by its underlying descriptor.
                    val elementDesc = desc.getElementDescriptor(0)
                    val realElementDesc = resolveSerialDescriptor(elementDesc, options.module)
                    val elementKind = realElementDesc.kind
                    if (elementKind is PrimitiveKind || elementKind == SerialKind.KEY) {
                        3
                    } else if (options.configuration.allowStructuredKeys) {
                        2
                    } else {
                        throw Api24Installer.invalidMapKey(realElementDesc)
                    }
                }

                else -> 1
            }
        }

        @JvmStatic
        fun String.toAsciiLowerCase(): String {
            var index = 0
            val length = this.length
            while (index < length) {
                if (this[index] in 'A'..'Z') {
                    break
                }
                index++
            }

            if (index == length) {
                return this
            }

            var chars = this.toCharArray()
            for (i in index until length) {
                if (chars[i] in 'A'..'Z') {
                    chars[i] = chars[i] + ('a' - 'A')
                }
            }
            return String(chars)
        }

        @JvmStatic
        fun String.toAsciiUpperCase(): String {
            var index = 0
            val length = this.length
            while (index < length) {
                if (this[index] in 'a'..'z') {
                    break
                }
                index++
            }

            if (index == length) {
                return this
            }

            var chars = this.toCharArray()
            for (i in index until length) {
                if (chars[i] in 'a'..'z') {
                    chars[i] = chars[i] - ('a' - 'A')
                }
            }
            return String(chars)
        }


        @JvmStatic
        fun openUrl(context: Context?, url: String?) {

            if (context != null && !url.isNullOrEmpty()) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(url))
                    context.startActivity(intent)
                } catch (e: android.content.ActivityNotFoundException) {

                    try {
                        val uri = Uri.parse(url)
                        val viewIntent = Intent(Intent.ACTION_VIEW, uri)
                        context.startActivity(viewIntent)
                    } catch (eUnused: android.content.ActivityNotFoundException) {
                        eUnused.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // jvm eventSink 静态变量
        @JvmField
        var eventSink: AnalyticsLogger? = null
    }

    /**
     * Ignores page and target and returns a new TrackImpl on every call.
     */
    override fun track(
        page: Int,
        target: Int
    ): TrackResult {
        return TrackImpl()
    }

    /**
     * Each call returns a fresh, empty ConcurrentHashMap, so separate callers never share entries.
     */
    override fun createStore(): Any = ConcurrentHashMap<Any, Any>()

    override fun onEvent(event: AdEvent) {
    }

    override fun endTracks() {
    }

    /**
     * Reads the "app_custom_user_id" entry from the shared cache; the cast throws if that entry is
     * absent or not a String.
     */
    override fun getCustomUserId(): String {
        return CustomIdCacheHolder.cache.value.get("app_custom_user_id") as String
    }
}
