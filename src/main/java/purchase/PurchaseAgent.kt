/*
 * Stores the application and settings in AppState, builds the billing repository, ties it to the
 * process lifecycle and starts loading entitlements.
 */
package purchase

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.AppState
import com.synerix.android.purchase.billing.BillingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import purchaseconfig.PurchaseSettings

/**
 * Entry of the purchase module: App.onCreate sets debug and calls init once.
 */
object PurchaseAgent {
    /**
     * Backed by AppState.loggingEnabled, with no field of its own.
     */
    var debug: Boolean
        get() = AppState.loggingEnabled
        set(value) {
            AppState.loggingEnabled = value
        }

    fun init(app: Application, settings: PurchaseSettings) {
        AppState.application = app
        AppState.configSettings = settings
        // The billing client follows the process lifecycle (built on ON_CREATE).
        val repository = BillingRepository(app, AppState.vipState.value)
        AppState.billingRepository = repository
        ProcessLifecycleOwner.get().lifecycle.addObserver(repository)
        // Attaches the restore observers.
        AppState.syncManager
        // The load runs on an IO coroutine, so init returns at once; the scope is not kept, so
        // nothing here can cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            AppState.purchaseRepository.value.loadEntitlement()
        }
    }
}
