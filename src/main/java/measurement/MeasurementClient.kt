package measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent

import androidx.annotation.RequiresPermission

import callback.ContinuationCallback

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Client wrapper for Measurement Manager API.
 */
abstract class MeasurementClient {
    /**
     * Get the status of Attribution Reporting Api
     *
     */
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    abstract suspend fun getMeasurementApiStatus(): Int

    /**
     * Register an app or web click/view event for attribution after a user clicks/views an Ad.
     * Event is the result of an input Event such as a tap or a view.
     *
     * @param registrationUri   the Uri used to register the attribution source. Cannot be null.
     * @param inputEvent        the input event that triggered the attribution. Can be null.
     */
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    abstract suspend fun registerSource(registrationUri: Uri, inputEvent: InputEvent?)

    /**
     * Registers a conversion event which triggered.
     *
     * @param triggerUri the Uri used to register the trigger.
     */
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    abstract suspend fun registerTrigger(triggerUri: Uri)

    /**
     * Lint's API-level checks are silenced here, so callers must make sure MeasurementManager
     * exists before constructing this.
     */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class MeasurementManagerImpl(context: Context) : MeasurementClient() {
        // The platform result is stored in a non-null property. If getSystemService returns null,
        // Kotlin's null check throws here during construction.
        val measurementManager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
        override suspend fun getMeasurementApiStatus(): Int =
            suspendCancellableCoroutine { continuation ->
                val receiver = MeasurementReceiver()
                // The coroutine stays suspended until this callback, which holds the continuation,
                // resumes it. No cancellation handler is registered, so cancelling does not stop
                // the platform call.
                val callback = ContinuationCallback(continuation)
                // The receiver goes in the first argument and the callback in the second, matching
                // the platform method's order.
                measurementManager.getMeasurementApiStatus(receiver, callback)
            }

        @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
        override suspend fun registerSource(
            registrationUri: Uri,
            inputEvent: InputEvent?,
        ) {
            // The type argument is Any because the resumed value is ignored. The function itself
            // returns Unit.
            suspendCancellableCoroutine<Any> { continuation ->
                val receiver = MeasurementReceiver()
                val callback = ContinuationCallback(continuation)
                measurementManager.registerSource(registrationUri, inputEvent, receiver, callback)
            }
        }

        @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
        override suspend fun registerTrigger(triggerUri: Uri) {
            // Resumption works the same way as in registerSource: the callback owns the
            // continuation.
            suspendCancellableCoroutine<Any> { continuation ->
                val receiver = MeasurementReceiver()
                val callback = ContinuationCallback(continuation)
                measurementManager.registerTrigger(triggerUri, receiver, callback)
            }
        }

        /**
         * Deletion requests are not supported; the call never completes normally.
         */
        suspend fun deleteRegistrations(deletionRequest: DeletionRequest): Unit =
            suspendCancellableCoroutine { DeletionSupport.unsupported() }

        /**
         * Web source registration is not supported; the call never completes normally.
         */
        @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
        suspend fun registerWebSource(webSourceRequest: WebSourceRequest): Unit =
            suspendCancellableCoroutine { WebSourceSupport.unsupported() }

        /**
         * Web trigger registration is not supported; the call never completes normally.
         */
        @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
        suspend fun registerWebTrigger(webTriggerRequest: WebTriggerRequest): Unit =
            suspendCancellableCoroutine { WebTriggerSupport.unsupported() }
    }
}
