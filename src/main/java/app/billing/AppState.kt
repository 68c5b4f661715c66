package app.billing

import android.app.Application
import androidx.lifecycle.MutableLiveData
import aa.HeaderInterceptor
import snapshot.PurchaseSnapshot
import ba.BillingStore
import purchaseconfig.PurchaseSettings
import users.UserIdProvider
import java.util.UUID
import billing.BillingStatus
import billing.PlayStoreConnectManager
import com.synerix.android.purchase.server.PurchaseServer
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
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * application must be set before any lazy member that reads it is first touched, or the lateinit
 * access throws.
 */
object AppState {
    lateinit var application: Application
    lateinit var configSettings: PurchaseSettings
    var storeConfig: PurchaseUserRepository? = null
    var billingRepository: BillingRepository? = null
    val purchasesLiveData = MutableLiveData<ArrayList<Purchase>>()
    val purchases get() = purchasesLiveData
    var loggingEnabled = false
    val debug get() = loggingEnabled
    val DEBUG get() = loggingEnabled
    val isDebug get() = loggingEnabled

    /** The current paywall's listener: purchase results and successes go to it. */
    var purchaseListener: PurchaseCallback? = null
    var purchaseCallback: PurchaseCallback?
        get() = purchaseListener
        set(value) {
            purchaseListener = value
        }
    val purchasesUpdatedListener get() = purchaseListener

    val tracker: StatusHolder by lazy {
        StatusHolder()
    }

    /**
     * Built once on first access, so logging and settings read then stay fixed for the process.
     */
    val purchaseApi: Lazy<PurchaseApi> = lazy {
        val gson = GsonProvider.gson
        val cacheDir = File(application.cacheDir, "purchase_cache")
        // The cache directory under the application cache dir is created on first use if absent.
        if (!cacheDir.exists()) cacheDir.mkdirs()

        val clientBuilder = OkHttpClient.Builder().apply {
            // The size argument is 50 × 1024 × 1024 = 52,428,800 bytes, that is 50 MiB.
            cache(Cache(cacheDir, 50L * 1024 * 1024))
            connectTimeout(30L, TimeUnit.SECONDS)
            readTimeout(30L, TimeUnit.SECONDS)
            writeTimeout(30L, TimeUnit.SECONDS)
            addInterceptor(GsonProvider.ResponseInterceptor())
            addNetworkInterceptor(HeaderInterceptor())
            // Checked only at first access, so enabling logging afterwards has no effect.
            if (loggingEnabled) {
                val logging = HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
                addInterceptor(logging)
            }
            // The purchase server stand-in (stubs/) answers in place of the network.
            addInterceptor(PurchaseServer)
        }

        val builder: Retrofit.Builder = Retrofit.Builder().apply {
            client(clientBuilder.build())
            // Throws NullPointerException here when GsonProvider.gson is null.
            addConverterFactory(GsonConverterFactory.create(gson ?: throw NullPointerException("gson == null")))
            // Fails early when the config settings were never set
            val config = configSettings
            baseUrl("https://iap.billing.example/")
        }

        val service = builder.build()
        service.create(PurchaseApi::class.java)
    }

    internal val repository: Lazy<SkuDetailsStore> = lazy {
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
    internal val purchaseRepository: Lazy<EntitlementRepository> = lazy {
        EntitlementRepository(purchaseApi.value, cacheStore)
    }
    internal val skuDetailsStore get() = repository
    internal val entitlementRepository get() = purchaseRepository

    val paymentIssueManager: Lazy<PaymentIssueManager> = lazy {
        val prefs = billingStore.application.getSharedPreferences("purchase_preferences", 0)
        PaymentIssueManager(prefs)
    }

    val logger: ErrorCodeHolder by lazy {
        ErrorCodeHolder()
    }

    internal val syncManager: RestorePurchaseHelper by lazy {
        RestorePurchaseHelper()
    }

    /** The result code of the billing service setup. */
    val vipState: Lazy<PlayStoreConnectManager> = lazy { PlayStoreConnectManager() }

    /** The last purchase-flow result code. */
    val billingState: Lazy<BillingStatus> = lazy { BillingStatus() }

    /** The purchase user id, made on first use. */
    val userIdManager: PurchaseUserRepository
        get() = storeConfig ?: PurchaseUserRepository(
            application.getSharedPreferences("purchase_preferences", 0),
            NewUserId,
            purchaseApi.value
        ).also { storeConfig = it }

    /** A new user's purchase id; PurchaseUserRepository keeps it once given. */
    private object NewUserId : UserIdProvider {
        override fun getCustomUserId(): String = UUID.randomUUID().toString()
    }

    // The paid flag (`has_entitlement`) under the names its readers use: true = paid, ads off.
    @JvmStatic
    fun getInstance() = this
    fun instance() = this
    fun get() = this
    fun vipData() = cacheStore
    val userState: MutableLiveData<Boolean> get() = cacheStore.hasEntitlementLiveData
    val hasRemoveAd: MutableLiveData<Boolean> get() = cacheStore.hasEntitlementLiveData
    val adRemovedLive: MutableLiveData<Boolean> get() = cacheStore.hasEntitlementLiveData
    val liveData: MutableLiveData<Boolean> get() = cacheStore.hasEntitlementLiveData
    val isForeground: Boolean get() = cacheStore.hasEntitlement
    fun isAdAllowed(): Boolean = cacheStore.hasEntitlement
    val packageName: String get() = configSettings.packageName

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
