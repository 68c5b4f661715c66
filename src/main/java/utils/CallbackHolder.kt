/*
 * Implements Factory by building a new Cache on each create call, while its companion holds two
 * process-wide mutable fields and a set of helpers that never touch them: index checks, rectangle
 * and duration math, SHA-256 and HMAC hashing, a Compose saveable-state helper, a view lifecycle
 * tag setter, a thread-context coroutine runner and phone second-factor conversion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package utils

import android.text.TextUtils
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.lifecycle.LifecycleOwner
import app.flow.SaveHolder
import auth.AuthState
import com.alex.max.R
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzyu
import com.google.firebase.auth.PhoneMultiFactorInfo
import factory.Cache
import factory.Factory
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.flow.internal.StackFrameContinuation
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class CallbackHolder : Factory {

    companion object {
        /**
         * Companion vars, so there is one value per process, null until assigned.
         */
        var sharedSessionCache: ContextUrlAction? = null

        var sharedAuthState: AuthState? = null


        /**
         * For example, offset (10, 20) with size (30, 40) gives Rect(10, 20, 40, 60).
         */
        fun rectFromOffsets(
            topLeft: Offset,
            size: Size
        ): Rect {
            val left = topLeft.x
            val top = topLeft.y
            val right = topLeft.x + size.width
            val bottom = topLeft.y + size.height
            return Rect(left, top, right, bottom)
        }

        /**
         * Accepts 0 until size, so for size 3, index 3 throws.
         */
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Unlike checkElementIndex, an index equal to size passes.
         */
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }


        /**
         * Bounds are checked first, so only in-bounds reversed pairs, like 4 and 2 with size 5,
         * reach IllegalArgumentException; equal indexes pass as an empty range.
         */
        fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /**
         * TimeUnit.convert truncates, so the factor is taken in whichever direction reaches at
         * least 1: seconds to milliseconds multiplies 2.5 by 1000, while milliseconds to seconds
         * gets 0 and divides 1500.0 by 1000 instead.
         */
        fun convertDuration(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            val sourceToTarget = targetUnit.toTimeUnit().convert(1, sourceUnit.toTimeUnit())
            return if (sourceToTarget > 0) value * sourceToTarget else value / sourceUnit.toTimeUnit().convert(1, targetUnit.toTimeUnit())
        }

        /**
         * Hashes the UTF-8 bytes of data; algorithm names both the Mac and the SecretKeySpec.
         */
        fun hmac(data: String, algorithm: String, key: ByteArray): ByteArray {
            val mac = Mac.getInstance(algorithm)
            mac.init(SecretKeySpec(key, algorithm))
            return mac.doFinal(data.toByteArray())
        }

        /**
         * Reads as (bits shr shift) and 0x1F, a 5-bit field from 0 to 31; bits 928 with shift 5
         * gives 29.
         */
        fun extractBits(bits: Int, shift: Int): Int = bits shr shift and 0x1F

        @Composable
        fun <T: Any> rememberSaveable(
            inputs: Array<out Any?>,
            saver: Saver<T, out Any>,
            init: () -> T
        ): T {
            val compositeKey = currentCompositeKeyHash

            // The base-36 text of the call-site hash is the key the value is saved and restored
            // under.
            val key = compositeKey.toString(36)

            @Suppress("UNCHECKED_CAST")
            val typedSaver = saver as Saver<T, Any>

            val currentRegistry = LocalSaveableStateRegistry.current

            // Reruns only on first composition or when inputs change; init is called only if no
            // registry exists or nothing was stored under key.
            val value: T = remember(*inputs) {
                val restored = currentRegistry?.consumeRestored(key)
                val restoredValue = if (currentRegistry != null && restored != null) {
                    typedSaver.restore(restored)
                } else {
                    null
                }
                restoredValue ?: init()
            }

            if (currentRegistry != null) {
                // Read through state holders so the provider below saves the latest value with the
                // latest saver.
                val valueRef = rememberUpdatedState(newValue = typedSaver)

                val valueProvider = rememberUpdatedState(newValue = value)

                val holder = SaveHolder(currentRegistry, key, valueRef, valueProvider)

                DisposableEffect(currentRegistry, key, holder) {
                    val entry = currentRegistry.registerProvider(key) {
                        with(valueRef.value) {
                            SaverScope { currentRegistry.canBeSaved(it) }.save(valueProvider.value)
                        }
                    }
                    // Unregistering on dispose, or when registry, key or holder change, stops a
                    // removed call site from still being saved.
                    onDispose { entry.unregister() }
                }
            }

            return value
        }

        fun setViewTreeLifecycleOwner(
            view: View,
            lifecycleOwner: LifecycleOwner?
        ) {
            // Sets the tag on this view only; null replaces any stored owner.
            view.setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner)
        }


        fun sha256Hex(data: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(data.toByteArray())
            // %02x gives two lowercase hex digits per byte, negative ones included, so the result
            // is always 64 characters.
            return digest.joinToString("") { "%02x".format(it) }
        }

        fun hmacSha256(data: String, key: ByteArray): ByteArray {
            return hmac(data, "HmacSHA256", key)
        }

        // Runs the block in the given context without dispatching, restoring the thread context afterwards
        suspend fun <T, V> withCoroutineContext(context: CoroutineContext, value: V, countOrElement: Any?, block: suspend (V) -> T): T =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                val oldValue = updateThreadContext(context, countOrElement)
                try {
                    // If block suspends, the suspension marker is returned and the finally
                    // restores the thread context at once; the result arrives later through
                    // continuation.
                    block.startCoroutineUninterceptedOrReturn(value, StackFrameContinuation(continuation, context))
                } finally {
                    restoreThreadContext(context, oldValue)
                }
            }

        /**
         * Null input or an empty zze() gives null; zze() is checked again by checkNotEmpty before
         * use.
         */
        fun toPhoneMultiFactorInfo(infoForPhone: zzyu?): PhoneMultiFactorInfo? {
            if (infoForPhone == null) {
                return null
            }

            return if (!TextUtils.isEmpty(infoForPhone.zze())) {
                val uid = infoForPhone.zzd()
                val displayName = infoForPhone.zzc()
                val creationTimestamp = infoForPhone.zza()
                val enrollmentId = Preconditions.checkNotEmpty(infoForPhone.zze())
                PhoneMultiFactorInfo(uid, displayName, creationTimestamp, enrollmentId)
            } else {
                null
            }
        }

        /**
         * Always a new mutable list, empty for null or empty input, skipping records that convert
         * to null.
         */
        fun toPhoneMultiFactorInfoList(infosForPhones: List<zzyu>?): ArrayList<PhoneMultiFactorInfo> {
            val multiFactorInfos = ArrayList<PhoneMultiFactorInfo>()
            if (infosForPhones == null || infosForPhones.isEmpty()) {
                return multiFactorInfos
            }

            for (infoForPhone in infosForPhones) {
                val multiFactorInfo = toPhoneMultiFactorInfo(infoForPhone)
                if (multiFactorInfo != null) {
                    multiFactorInfos.add(multiFactorInfo)
                }
            }
            return multiFactorInfos
        }
    }

    override fun create(): Cache {
        return Cache()
    }

}
