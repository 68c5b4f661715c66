package app.billing

import android.app.Application
import androidx.lifecycle.v_2
import aa.HeaderInterceptor
import aa.PurchaseSnapshot
import ba.BillingStore
import ba.ConfigSettings
import ca.ReportConfig
import com.android.billingclient.api.Purchase
import com.synerix.android.purchase.billing.BillingRepository
import com.synerix.android.purchase.billing.issue.PaymentIssueManager
import da.PurchaseApi
import da.GsonProvider
import app.purchase.ErrorCodeHolder
import app.purchase.StatusHolder
import purchase.EntitlementRepository
import purchase.RestorePurchaseHelper
import purchase.SkuDetailsStore
import purchase2.PurchaseUserRepository
import java.io.File
import java.util.concurrent.TimeUnit
import jn.c0_2
import tm.x_2
import tm.c_2

/**
 * application must be set before any lazy member that reads it is first touched, or the lateinit
 * access throws.
 */
object AppState {
    lateinit var application: Application
    lateinit var configSettings: ConfigSettings
    var storeConfig: PurchaseUserRepository? = null
    var reportConfig: ReportConfig? = null
    var billingRepository: BillingRepository? = null
    val purchasesLiveData = v_2<ArrayList<Purchase>>()
    var loggingEnabled = false

    val tracker: StatusHolder by lazy {
        StatusHolder()
    }

    /**
     * Built once on first access, so logging and settings read then stay fixed for the process.
     */
    val purchaseApi: PurchaseApi by lazy {
        val gson = GsonProvider.gson
        val cacheDir = File(application.cacheDir, "purchase_cache")
        // The cache directory under the application cache dir is created on first use if absent.
        if (!cacheDir.exists()) cacheDir.mkdirs()

        val clientBuilder = x_2.a_2().apply {
            // The size argument is 50 × 1024 × 1024 = 52,428,800 bytes, that is 50 MiB.
            k = c_2(cacheDir, 50L * 1024 * 1024)
            b(30L, TimeUnit.SECONDS)
            c(30L, TimeUnit.SECONDS)
            A = um.b_2.b(30L, TimeUnit.SECONDS)
            a(GsonProvider.ResponseInterceptor())
            d.add(HeaderInterceptor())
            // Checked only at first access, so enabling logging afterwards has no effect.
            if (loggingEnabled) {
                val logging = gn.a_2(0).apply {
                    b = gn.a_2.a_3.BODY
                }
                a(logging)
            }
        }

        val builder: c0_2.b_2 = c0_2.b_2().apply {
            b = x_2(clientBuilder)
            // Throws NullPointerException here when GsonProvider.gson is null.
            d.add(kn.a_2(gson ?: throw NullPointerException("gson == null")))
            // Fails early when the config settings were never set
            val config = configSettings
            a("https://iap.billing.example/")
        }

        val service = builder.b()
        service.b(PurchaseApi::class.java)
    }

    val repository: SkuDetailsStore by lazy {
        SkuDetailsStore()
    }

    val cacheStore: PurchaseSnapshot by lazy {
        // Mode 0 is Context.MODE_PRIVATE. Reaching this also creates billingStore, and
        // paymentIssueManager shares the same preferences file.
        val prefs = billingStore.application.getSharedPreferences("purchase_preferences", 0)
        PurchaseSnapshot(prefs)
    }

    val billingStore: BillingStore by lazy {
        BillingStore(application)
    }

    /**
     * First access also initialises purchaseApi and cacheStore.
     */
    private val purchaseRepository: EntitlementRepository by lazy {
        EntitlementRepository(purchaseApi, cacheStore)
    }

    val paymentIssueManager: PaymentIssueManager by lazy {
        val prefs = billingStore.application.getSharedPreferences("purchase_preferences", 0)
        PaymentIssueManager(prefs)
    }

    private val logger: ErrorCodeHolder by lazy {
        ErrorCodeHolder()
    }

    private val syncManager: RestorePurchaseHelper by lazy {
        RestorePurchaseHelper()
    }

    /**
     * Wall-clock milliseconds since the epoch, so the value jumps if the device clock is changed.
     */
    fun getCurrentTime(): Long {
        val now = System.currentTimeMillis()
        // Fails early when the config settings were never set
        val cfg = configSettings
        return now
    }
}
