/*
 * Keeps a Play Billing client connected for the life of a lifecycle owner and feeds purchase
 * results into the shared AppState. The ON_CREATE handler builds the client, with this object as
 * both purchase listener and connection listener, and connects. A successful setup launches the
 * SKU and purchase queries on the IO dispatcher. onPurchasesUpdated publishes each response code,
 * merges new purchases into AppState.purchases and passes unacknowledged ones to processPurchases;
 * an already-owned result replays the stored list through the same function. ON_DESTROY closes the
 * connection, and every billing call here needs create to have run first because the client is
 * lateinit.
 */
package com.synerix.android.purchase.billing

import android.app.Application
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.purchase.processPurchases
import app.purchase.queryPurchasesAsync
import app.purchase.querySkuDetailsAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

import java.util.ArrayList

import app.billing.AppState

import billing.PlayStoreConnectManager
import billing.BillingStatus

import helpers.describe

class BillingRepository(private val application: Application?,
    private val playStoreConnectManager: PlayStoreConnectManager) :
    BillingClientStateListener,
    PurchasesUpdatedListener,
    LifecycleObserver {
    /**
     * Assigned in create. Reading it, or billingClient, before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playStoreBillingClient: BillingClient
    val billingClient: BillingClient get() = playStoreBillingClient

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        var responseCode = billingResult.responseCode
        // The raw response code is published whatever it is, so observers also learn of failed
        // setups.
        playStoreConnectManager.connectionState.postValue(responseCode)

        if (AppState.DEBUG) {
            Log.d("PurchaseAgent::", "${billingResult.describe()}onBillingSetupFinished: ")
        }

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // SKU details are queried even when the client reports not ready; the purchase query
            // requires isReady. Both run in new IO scopes that destroy does not cancel.
            CoroutineScope(Dispatchers.IO).launch { querySkuDetailsAsync() }
            if (!playStoreBillingClient.isReady) {
                if (AppState.DEBUG) {
                    Log.e("PurchaseAgent::", "queryPurchases: BillingClient is not ready")
                }
            } else {
                CoroutineScope(Dispatchers.IO).launch { queryPurchasesAsync() }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        if (AppState.DEBUG) {
            Log.d("PurchaseAgent::", "[BillingRepository]ON_CREATE")
        }
        // application must be non-null here; a null one makes the !! throw a NullPointerException.
        playStoreBillingClient = BillingClient.newBuilder(application!!.applicationContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        startConnection()
    }

    /**
     * Only logs and does not reconnect. In this class, startConnection runs again when
     * onPurchasesUpdated sees SERVICE_DISCONNECTED.
     */
    override fun onBillingServiceDisconnected() {
        if (AppState.DEBUG) {
            Log.d("PurchaseAgent::", "onBillingServiceDisconnected")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        if (AppState.DEBUG) {
            Log.d("PurchaseAgent::", "[BillingRepository]ON_DESTROY")
        }
        // endConnection is skipped if the client never became ready.
        if (playStoreBillingClient.isReady) {
            if (AppState.DEBUG) {
                Log.d("PurchaseAgent::", "BillingClient can only be used once -- closing connection")
            }
            playStoreBillingClient.endConnection()
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (AppState.DEBUG) {
            Log.d("PurchaseAgent::", "${billingResult.describe()}onPurchasesUpdated: ")
        }
        var onPurchasesUpdatedListener = AppState.purchasesUpdatedListener
        // The external listener is notified first, before any state here changes, and receives
        // every result, errors included.
        onPurchasesUpdatedListener?.onPurchasesUpdated(billingResult, purchases)

        var billingPurchaseStateLiveData = AppState.billingState.value as BillingStatus

        var billingResultCode = billingResult.responseCode


        // Posts only when the code differs from the stored one; for example, a second OK after an
        // OK posts nothing.
        if (billingPurchaseStateLiveData.responseCode.value == null || billingPurchaseStateLiveData.responseCode.value != billingResultCode) {
            billingPurchaseStateLiveData.responseCode.postValue(billingResultCode)
        }

        billingResultCode = billingResult.responseCode
        if (billingResultCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            startConnection()
        } else if (billingResultCode == BillingClient.BillingResponseCode.OK) {
            // An OK result with a null or empty list changes nothing further.
            if (purchases != null) {
                if (!purchases.isEmpty()) {
                    if (AppState.DEBUG) {
                        Log.d("PurchaseAgent::", "onPurchasesUpdated: ${purchases.size} purchase has updated.")
                    }

                    // Drop stored purchases whose first product matches an updated one, then append the updates.
                    var allPurchases =
                        AppState.purchases.value as ArrayList<Purchase>?
                    if (allPurchases != null) {
                        // Example: stored [A, B] and an update [B2] whose first SKU matches B
                        // leave [A] here, then [A, B2] after addAll. Purchases with no SKUs
                        // compare as null, so they match each other.
                        var iterator: MutableIterator<Purchase> = allPurchases.iterator()
                        while (iterator.hasNext()) {
                            var allPurchaseObject = iterator.next()
                            if (purchases.find {
                                    it.skus.getOrNull(0) == allPurchaseObject.skus.getOrNull(0)
                                } != null) {
                                iterator.remove()
                            }
                        }
                    }
                    allPurchases =
                        AppState.purchases.value as ArrayList<Purchase>?
                    allPurchases?.addAll(purchases)
                    // The same list object is posted back so that LiveData observers see the
                    // change. If no list was stored, nothing is added, but acknowledgement still
                    // runs.
                    AppState.purchases.postValue(AppState.purchases.value)

                    acknowledgePurchases(purchases)
                }
            }
        } else if (billingResultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Re-runs the stored purchases through processPurchases with its last argument true.
            restorePurchases()
        }
    }

    fun startConnection() {
        // Does nothing while the client is ready, so repeated calls do not start a second
        // connection.
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            if (AppState.DEBUG) {
                Log.d("PurchaseAgent::", "BillingClient: Start connection...")
            }
        }
    }

    /**
     * Keeps only purchases not yet acknowledged; if none remain, no coroutine is launched.
     */
    fun acknowledgePurchases(purchases: List<out Purchase>) {
        var listOf = ArrayList<Purchase>()
        for (purchase in purchases) {
            if (!purchase.isAcknowledged) {
                listOf.add(purchase)
            }
        }
        if (!listOf.isEmpty()) {
            CoroutineScope(Dispatchers.IO).launch { processPurchases(listOf, this@BillingRepository, false) }
        }
    }

    fun restorePurchases() {
        // Unlike acknowledgePurchases, this returns early on a client that is not ready. A null
        // stored list also does nothing.
        if (!playStoreBillingClient.isReady) {
            if (AppState.DEBUG) {
                Log.e("PurchaseAgent::", "restorePurchase: BillingClient is not ready")
            }
            return
        }

        var listOf = AppState.purchases.value as ArrayList<Purchase>?
        if (listOf != null) {
            CoroutineScope(Dispatchers.IO).launch { processPurchases(listOf, this@BillingRepository, true) }
        }
    }

    /** Tells Play that a purchase the server has checked is delivered. */
    fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.isAcknowledged) return
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // The result is only logged, and a failed acknowledgement is not retried here.
        playStoreBillingClient.acknowledgePurchase(params) { billingResult ->
            if (AppState.DEBUG) {
                Log.d("PurchaseAgent::", "${billingResult.describe()}acknowledgePurchase: ${purchase.skus}")
            }
        }
    }

    /** Consumes in-app purchases (a refunded one-time product). */
    fun handleConsumablePurchasesAsync(purchases: List<Purchase>) {
        for (purchase in purchases) {
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // Issues one consume call per purchase without waiting for the previous one; each
            // result is only logged.
            playStoreBillingClient.consumeAsync(params) { billingResult, _ ->
                if (AppState.DEBUG) {
                    Log.d("PurchaseAgent::", "${billingResult.describe()}consume: ${purchase.skus}")
                }
            }
        }
    }
}
