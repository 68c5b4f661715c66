package app.member.vipguide

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.synerix.android.fbdownloader.member.VipGuidActivity
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.gms.internal.play_billing.zzz
import com.google.firebase.analytics.FirebaseAnalytics
import app.util.DebugConfig
import app.billing.AppState
import app.billingflow.BuyIntentCall
import app.billingflow.BuyIntentExtraParamsCall
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

// Subscribe click for [activity]: logs a "new_vip_subscribe" event with pageFrom and productId,
// then runs the Play Billing purchase flow for the selected SKU.
class SubscribeAction(private val activity: VipGuidActivity) : () -> Unit {
  /**
   * The whole launch runs on the calling thread and may block for up to 5 seconds in task.get.
   * Capability and call failures are reported through client.f.c and client.d and end the run.
   * Only malformed SKU input throws.
   */
  override fun invoke() {
    // With no selected SKU, nothing is logged and no purchase starts.
    val selectedSku = activity.viewModel.value.selectedSku ?: return
    val productId = selectedSku.sku.sku
    // This is set before any billing call, so purchaseListener already holds this id whatever the
    // outcome of the flow.
    activity.purchaseListener.productId = productId
    val pageFrom = activity.pageFrom
    val bundle = Bundle()
    bundle.putString("from", pageFrom)
    bundle.putString("product_id", productId)
    // The event is logged before the billing repository is checked, so it is recorded even when
    // the flow ends at the next null check.
    FirebaseAnalytics.getInstance(activity).logEvent("new_vip_subscribe", bundle)
    if (DebugConfig.debugLoggingEnabled) {
      Log.d("Fb::", "EventAgent logEvent[new_vip_subscribe], bundle=$bundle")
    }

    AppState.logger.errorCode.k(-2000)
    // A null billing repository ends the click silently, after the analytics event.
    val repo = AppState.billingRepository ?: return
    val uid = AppState.userIdManager
    val userId = uid.getUserId()
    val skuDetails = selectedSku.sku
    run buildResult@{
      val flowParams = ArrayList<SkuDetails>()
      flowParams.add(skuDetails)
      val paramsList = flowParams
      val hasDetails = !paramsList.isEmpty()
      if (hasDetails) {
        // A null entry is rejected with an IllegalArgumentException before any billing call.
        if (!paramsList.contains(null as SkuDetails?)) {
          if (paramsList.size > 1) {
            val first = paramsList[0]
            val skuDetailsType = first.type
            for (i in 0 until paramsList.size) {
              val sd = paramsList[i]
              // A "play_pass_subs" SKU on either side skips the same-type check. The package-name
              // check below has the same exemption.
              if (skuDetailsType != "play_pass_subs" &&
                sd.type != "play_pass_subs" &&
                skuDetailsType != sd.type
              ) {
                throw IllegalArgumentException("SKUs should have the same type.")
              }
            }
            val firstPackage = first.b.optString("packageName")
            for (i in 0 until paramsList.size) {
              val sd = paramsList[i]
              if (skuDetailsType != "play_pass_subs" &&
                sd.type != "play_pass_subs" &&
                firstPackage != sd.b.optString("packageName")
              ) {
                throw IllegalArgumentException("All SKUs must have the same package name.")
              }
            }
          }
          val params = com.android.billingclient.api.b_2()
          // True only when the first SKU's JSON has a non-empty packageName.
          params.a = hasDetails && !paramsList[0].b.optString("packageName")
            .isEmpty()
          params.b = userId
          params.c = userId
          val hasOldSkuInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
          val hasExternalTransactionId = !TextUtils.isEmpty(null)
          if (hasOldSkuInfo && hasExternalTransactionId) {
            throw IllegalArgumentException(
              "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
            )
          }
          // Old SKU purchase info
          val vub = com.android.billingclient.api.b_2.b_3()
          vub.a = null
          vub.c = 0
          vub.d = 0
          vub.b = null
          params.d = vub
          params.f = ArrayList(paramsList)
          params.g = false
          params.e = zzu.zzk()
          val client = repo.billingClient as com.android.billingclient.api.a_2

          // When client.a() is false, d_2.k is reported and the run returns without throwing.
          if (!client.a()) {
            val billingResult = com.android.billingclient.api.d_2.k
            client.f.c(
              androidx.activity.r_2.A(
                2, 2, billingResult
              )
            )
            client.d(billingResult)
            return@buildResult
          }
          val skuDetailsParamsList = ArrayList<SkuDetails>()
          skuDetailsParamsList.addAll(params.f)
          val subscriptionOfferList = params.e
          val skusWithSkuDetails = zzz.zza(skuDetailsParamsList, null) as SkuDetails?
          val skusWithOffers = zzz.zza(subscriptionOfferList, null) as com.android.billingclient.api.b_2.a_2?
          if (skusWithSkuDetails == null) {
            skusWithOffers!!.javaClass
            throw NullPointerException()
          }

          val skuId = skusWithSkuDetails.sku
          val skuDetailsType = skusWithSkuDetails.type
          // A "subs" SKU needs client.i. Otherwise d_2.m is reported and no buy intent is
          // requested.
          if (skuDetailsType == "subs" && !client.i) {
            zzb.zzj("BillingClient", "Current client doesn't support subscriptions.")
            val billingResult = com.android.billingclient.api.d_2.m
            client.f.c(
              androidx.activity.r_2.A(
                9, 2, billingResult
              )
            )
            client.d(billingResult)
            return@buildResult
          }

          val subscriptionUpdate = params.d
          // Any one of these values counts as an extra parameter, so the flow needs client.k
          // before going on.
          val paramsForUpdate =
            params.b != null || params.c != null || subscriptionUpdate.b != null || subscriptionUpdate.c != 0 || subscriptionUpdate.d != 0 || params.a || params.g
          if (paramsForUpdate && !client.k) {
            zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.")
            val billingResult = com.android.billingclient.api.d_2.g
            client.f.c(
              androidx.activity.r_2.A(
                18, 2, billingResult
              )
            )
            client.d(billingResult)
            return@buildResult
          }

          if (skuDetailsParamsList.size > 1 && !client.p) {
            zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.")
            val billingResult = com.android.billingclient.api.d_2.n
            client.f.c(
              androidx.activity.r_2.A(
                19, 2, billingResult
              )
            )
            client.d(billingResult)
            return@buildResult
          }

          if (!subscriptionOfferList.isEmpty() && !client.q) {
            zzb.zzj("BillingClient", "Current client doesn't support purchases with ProductDetails.")
            val billingResult = com.android.billingclient.api.d_2.p
            client.f.c(
              androidx.activity.r_2.A(
                20, 2, billingResult
              )
            )
            client.d(billingResult)
            return@buildResult
          }

          val handler = client.c
          val task: Future<*>
          // client.k selects the call. Only BuyIntentExtraParamsCall carries extraParams;
          // BuyIntentCall sends just skuId and type.
          if (client.k) {
            val pendingPurchasesEnabled = client.l
            val alternativeBillingEnabled = client.s
            val extraParams = Bundle()
            extraParams.putString("playBillingLibraryVersion", client.b)
            val updateParams = params.d
            val prorationMode = updateParams.d
            // A non-zero updateParams.d wins over updateParams.c. Both are sent under the same
            // "prorationMode" key, and a value of 0 is never sent.
            if (prorationMode != 0) {
              extraParams.putInt("prorationMode", prorationMode)
            } else {
              val replaceMode = updateParams.c
              if (replaceMode != 0) {
                extraParams.putInt("prorationMode", replaceMode)
              }
            }
            if (!TextUtils.isEmpty(params.b)) {
              extraParams.putString("accountId", params.b)
            }
            if (!TextUtils.isEmpty(params.c)) {
              extraParams.putString("obfuscatedProfileId", params.c)
            }
            if (params.g) {
              extraParams.putBoolean("isOfferPersonalizedByDeveloper", true)
            }
            if (!TextUtils.isEmpty(null)) {
              extraParams.putStringArrayList(
                "skusToReplace",
                ArrayList(Arrays.asList(*arrayOf<String?>(null)))
              )
            }
            if (!TextUtils.isEmpty(params.d.a)) {
              extraParams.putString("oldSkuPurchaseToken", params.d.a)
            }
            if (!TextUtils.isEmpty(null)) {
              extraParams.putString("oldSkuPurchaseId", null)
            }
            if (!TextUtils.isEmpty(params.d.b)) {
              extraParams.putString("originalExternalTransactionId", params.d.b)
            }
            if (!TextUtils.isEmpty(null)) {
              extraParams.putString("paymentsPurchaseParams", null)
            }
            if (pendingPurchasesEnabled) {
              extraParams.putBoolean("enablePendingPurchases", true)
            }
            if (alternativeBillingEnabled) {
              extraParams.putBoolean("enableAlternativeBilling", true)
            }
            // Each per-SKU list stays index-aligned with skuDetailsParamsList, because empty
            // strings and 0 are added for missing values. A list is sent only if one entry is set.
            // For example, with two SKUs where only the second has offer_id "x", SKU_OFFER_ID_LIST
            // is ["", "x"].
            if (!skuDetailsParamsList.isEmpty()) {
              val detailsTokens = ArrayList<String>()
              val offerIdTokens = ArrayList<String>()
              val offerIds = ArrayList<String>()
              val offerTypes = ArrayList<Int>()
              val serializedDocIds = ArrayList<String>()
              var hasOfferIdToken = false
              var hasOfferId = false
              var hasOfferType = false
              var hasSerializedDocId = false
              for (details in skuDetailsParamsList) {
                val json = details.b
                if (!json.optString("skuDetailsToken").isEmpty()) {
                  detailsTokens.add(json.optString("skuDetailsToken"))
                }
                // The camelCase key is read first, and the snake_case key is used only when it is
                // empty.
                var offerIdToken = json.optString("offerIdToken")
                if (offerIdToken.isEmpty()) {
                  offerIdToken = json.optString("offer_id_token")
                }
                val offerId = json.optString("offer_id")
                val offerType = json.optInt("offer_type")
                val serializedDocId = json.optString("serializedDocid")
                offerIdTokens.add(offerIdToken)
                hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                offerIds.add(offerId)
                hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                offerTypes.add(offerType)
                hasOfferType = hasOfferType or (offerType != 0)
                hasSerializedDocId = hasSerializedDocId or !TextUtils.isEmpty(serializedDocId)
                serializedDocIds.add(serializedDocId)
              }
              if (!detailsTokens.isEmpty()) {
                extraParams.putStringArrayList("skuDetailsTokens", detailsTokens)
              }
              if (hasOfferIdToken) {
                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
              }
              if (hasOfferId) {
                extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
              }
              if (hasOfferType) {
                extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
              }
              if (hasSerializedDocId) {
                extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
              }
              // The first SKU goes out as skuId, and only entries from index 1 go into
              // additionalSkus. For example, three SKUs give two additional entries, each paired
              // with its type at the same index.
              if (skuDetailsParamsList.size > 1) {
                val additionalSkus = ArrayList<String>(skuDetailsParamsList.size - 1)
                val additionalSkuTypes = ArrayList<String>(skuDetailsParamsList.size - 1)
                for (i in 1 until skuDetailsParamsList.size) {
                  additionalSkus.add(skuDetailsParamsList[i].sku)
                  additionalSkuTypes.add(skuDetailsParamsList[i].type)
                }
                extraParams.putStringArrayList("additionalSkus", additionalSkus)
                extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
              }
            } else {
              val additionalSkus = ArrayList<String>(subscriptionOfferList.size - 1)
              val additionalSkuTypes = ArrayList<String>(subscriptionOfferList.size - 1)
              val detailsTokens = ArrayList<String>()
              val offerIdTokens = ArrayList<String>()
              val serializedDocIds = ArrayList<String>()
              if (subscriptionOfferList.size > 0) {
                (subscriptionOfferList[0] as com.android.billingclient.api.b_2.a_2).javaClass
                throw NullPointerException()
              }
              extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
              if (!detailsTokens.isEmpty()) {
                extraParams.putStringArrayList("skuDetailsTokens", detailsTokens)
              }
              if (!serializedDocIds.isEmpty()) {
                extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
              }
              if (!additionalSkus.isEmpty()) {
                extraParams.putStringArrayList("additionalSkus", additionalSkus)
                extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
              }
            }
            // Sending offer id tokens needs client.n. Otherwise d_2.o is reported before any buy
            // intent is requested.
            if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.n) {
              val billingResult = com.android.billingclient.api.d_2.o
              client.f.c(
                androidx.activity.r_2.A(
                  21, 2, billingResult
                )
              )
              client.d(billingResult)
              return@buildResult
            }
            val skuJson = skusWithSkuDetails.b
            val hasSkuPackageName: Boolean
            // hasSkuPackageName feeds the flow version choice below, so it is true only when the
            // extra is actually put.
            if (!TextUtils.isEmpty(skuJson.optString("packageName"))) {
              extraParams.putString("skuPackageName", skuJson.optString("packageName"))
              hasSkuPackageName = true
            } else {
              if (skusWithOffers != null) {
                throw NullPointerException()
              }
              hasSkuPackageName = false
            }
            if (!TextUtils.isEmpty(null)) {
              extraParams.putString("accountName", null)
            }
            val activityIntent = activity.intent
            if (activityIntent == null) {
              zzb.zzj("BillingClient", "Activity's intent is null.")
            } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
              val proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE")
              extraParams.putString("proxyPackage", proxyPackage)
              try {
                extraParams.putString(
                  "proxyPackageVersion",
                  client.e.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                )
              } catch (e: PackageManager.NameNotFoundException) {
                extraParams.putString("proxyPackageVersion", "package not found")
              }
            }
            // The highest supported version is picked first: 17 needs client.q and offers, 15
            // needs client.o and a package name, 9 needs client.l, and 6 is the fallback.
            val billingFlowVersion =
              if (client.q && !subscriptionOfferList.isEmpty()) 17 else if (client.o && hasSkuPackageName) 15 else if (client.l) 9 else 6
            val extraParamsCall = BuyIntentExtraParamsCall(
              client, billingFlowVersion, skuId, skuDetailsType, params, extraParams
            )
            task = client.g(extraParamsCall, 5000L, null, handler)
          } else {
            val buyIntentCall = BuyIntentCall(
              client, skuId, skuDetailsType
            )
            task = client.g(buyIntentCall, 5000L, null, handler)
          }

          try {
            // This waits at most 5000 ms. A non-zero response code is reported with its own code
            // and debug message, and the activity is not started.
            val buyIntentBundle = task.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
            val responseCode = zzb.zzb(buyIntentBundle, "BillingClient")
            val debugMessage = zzb.zzf(buyIntentBundle, "BillingClient")
            if (responseCode != 0) {
              zzb.zzj("BillingClient", "Unable to buy item, Error response code: $responseCode")
              val billingResult = com.android.billingclient.api.c_2.a()
              billingResult.a = responseCode
              billingResult.b = debugMessage
              val built = billingResult.a()
              client.f.c(
                androidx.activity.r_2.A(
                  3, 2, built
                )
              )
              client.d(built)
              return@buildResult
            }

            val intent = Intent(activity, ProxyBillingActivity::class.java)
            // The BUY_INTENT PendingIntent is not started here. It is handed to
            // ProxyBillingActivity, which the library provides.
            val pendingIntent = buyIntentBundle!!.getParcelable<PendingIntent>("BUY_INTENT")
            intent.putExtra("BUY_INTENT", pendingIntent)
            activity.startActivity(intent)
          } catch (e: TimeoutException) {
            zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
            val billingResult = com.android.billingclient.api.d_2.l
            client.f.c(
              androidx.activity.r_2.A(
                4, 2, billingResult
              )
            )
            client.d(billingResult)
            return@buildResult
          } catch (e: CancellationException) {
            zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
            val billingResult = com.android.billingclient.api.d_2.l
            client.f.c(
              androidx.activity.r_2.A(
                4, 2, billingResult
              )
            )
            client.d(billingResult)
            return@buildResult
          } catch (e: Exception) { // TimeoutException and CancellationException are subclasses of Exception.
            zzb.zzk(
              "BillingClient", "Exception while launching billing flow. Try to reconnect", e
            )
            val billingResult = com.android.billingclient.api.d_2.k
            client.f.c(
              androidx.activity.r_2.A(
                5, 2, billingResult
              )
            )
            client.d(billingResult)
            return@buildResult
          }
        } else {
          throw IllegalArgumentException("SKU cannot be null.")
        }
      } else {
        throw IllegalArgumentException("Details of the products must be provided.")
      }
    }
  }
}
