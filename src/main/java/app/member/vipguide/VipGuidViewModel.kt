/*
 * Builds the paywall's SKU list by joining Play SKU details with a recommend list read from remote
 * config, and works out per-period price equivalents for display. The combined flow runs on the IO
 * dispatcher and is shared as a StateFlow that starts as an empty list. The recommend list is
 * parsed once, when the view model is created. Building the list also sets selectedSku as a side
 * effect. Purchases from app state are mapped to a flag that shows the restore text.
 */
package app.member.vipguide

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.util3.RemoteConfig
import app.config.Timeouts
import app.billing.AppState
import com.android.billingclient.api.SkuDetails
import com.synerix.android.fbdownloader.member.model.SkuEqualsBean
import com.synerix.android.fbdownloader.member.model.VipGuidBillingBean
import com.synerix.android.fbdownloader.member.model.VipRecommendBean
import com.synerix.android.fbdownloader.member.model.VipSkuWrapBean
import com.google.firebase.crashlytics.FirebaseCrashlytics
import facebook.video.downloader.savefrom.fb.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import org.json.JSONArray
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency

class VipGuidViewModel : ViewModel() {
    /**
     * Written inside the combine lambda whenever a recommended entry is marked selected, and never
     * cleared when a later list has no selected entry. It holds the last selected bean from any
     * emission so far.
     */
    var selectedSku: VipSkuWrapBean? = null
    val skuListStateFlow: StateFlow<List<VipSkuWrapBean>>
    val skuList get() = skuListStateFlow

    /** The banner's top margin in dp, below a display cutout (VipGuidRunnable). */
    val bannerTopMargin = MutableStateFlow(0)

    init {
        // Calling value evaluates the lazy at once, so remote config is parsed here. The flow is
        // never updated afterwards, so only changes to the SKU details rebuild the list.
        val billingFlow = MutableStateFlow(lazy(VipBillingBeanLoader.DEFAULT_BILLING).value)
        val skuDetailsFlow = AppProviders.skuDetailsFlow
        skuListStateFlow = skuDetailsFlow.combine(billingFlow) { skuDetails, vipBillingData ->
            val skuRecommendIds = vipBillingData.recommend.map { it.productId }
            // Null SKU details give a null map, so every entry is dropped and the list is empty.
            // Recommended ids with no matching detail are also dropped, and the order of the
            // remote config list is kept.
            val recommendSkuDetails = skuDetails?.filter {
                skuRecommendIds.contains(it.sku)
            }?.associateBy(
                keySelector = {
                    it.sku
                },
                valueTransform = {
                    it
                }
            )
            // The first recommended product id is the base period for equivalents. For example, a
            // weekly first entry makes monthly SKUs show a per-week price.
            val weeklyId = vipBillingData.recommend.getOrNull(0)?.productId
            vipBillingData.recommend.mapNotNull {
                val skuDetail = recommendSkuDetails?.get(it.productId)
                if (skuDetail == null) {
                    null
                } else {
                    val isSelected = it.isSelected
                    val equalBean = buildSkuEquals(skuDetail, weeklyId)
                    val sku = skuDetail.sku
                    // Half-year ids are excluded, so an id containing "half_year" is not yearly,
                    // while one containing only "year" is.
                    val isYearly = sku.contains("year") && !sku.contains("half_year")
                    val halfEqualTo = buildYearlyPrice(skuDetail, sku)
                    val wrapBean = VipSkuWrapBean(skuDetail, isSelected, equalBean, isYearly, halfEqualTo)
                    if (isSelected) {
                        selectedSku = wrapBean
                    }
                    wrapBean
                }
            }
        }.flowOn(Dispatchers.IO).stateIn(
            viewModelScope, Timeouts.TIMEOUT_POLICY, emptyList()
        )
    }

    val discountProgress = MutableStateFlow(0f)

    /** Whether Play reports any purchase, so the paywall's restore text shows. */
    val hasPurchases: LiveData<Boolean>

    init {
        hasPurchases = AppState.purchasesLiveData.map(NonEmptyListFilter.NON_EMPTY_FILTER)
    }

    class NonEmptyListFilter : (ArrayList<*>) -> Boolean {
        override inline operator fun invoke(list: ArrayList<*>): Boolean {
            return list.size > 0
        }

        companion object {
            val NON_EMPTY_FILTER = NonEmptyListFilter()
        }
    }

    private class VipBillingBeanLoader : () -> VipGuidBillingBean {
        override inline operator fun invoke(): VipGuidBillingBean {
            val vipStr = RemoteConfig.getString(
                "vip_billing_content2",
                "[{\"productId\":\"remove_ads_lifetime_20200702\",\"isSelected\":true}]"
            )
            return VipGuidBillingBean().apply {
                try {
                    val jsonArray = JSONArray(vipStr)
                    val len = jsonArray.length()
                    for (i in 0 until len) {
                        // Elements that are not objects are skipped. Missing fields become an
                        // empty productId and false.
                        val jo = jsonArray.optJSONObject(i) ?: continue
                        this.recommend.add(
                            VipRecommendBean(jo.optString("productId"), jo.optBoolean("isSelected"))
                        )
                    }
                } catch (e2: Exception) {
                    // Only the exception's cause is recorded, so a parse failure with no cause
                    // goes unreported. Entries added before the failure are kept.
                    e2.cause?.let {
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                }
            }
        }

        companion object {
            val DEFAULT_BILLING = VipBillingBeanLoader()
        }
    }

    // Twice the yearly price with the currency symbol; only for yearly (not half-yearly) SKUs.
    private fun buildYearlyPrice(
        skuDetail: SkuDetails,
        sku: String
    ): String? {
        return if (sku.contains("year") && !sku.contains("half_year")) {
            // Example: 29,990,000 micros gives 29.99 * 2 = 59.98, rounded down to two places and
            // prefixed with the currency symbol.
            val priceMicros = skuDetail.priceAmountMicros
            try {
                Currency.getInstance(skuDetail.priceCurrencyCode).symbol + "%.2f".format(
                    BigDecimal(priceMicros.toDouble() * 2 / 1000000).setScale(
                        2,
                        RoundingMode.DOWN
                    ).toFloat()
                )
            } catch (e: Exception) {
                // An unknown currency code or a formatting error gives no doubled price, and the
                // list is still built.
                null
            }
        } else {
            null
        }
    }
    private fun buildSkuEquals(skuDetail: SkuDetails,weeklyId:String?) :SkuEqualsBean?{
        val sku = skuDetail.sku
        val priceMicros = skuDetail.priceAmountMicros
        // Order matters: "half_yearly" is tested before "yearly" because it contains it. A base id
        // containing neither "weekly" nor "monthly" gives no equivalent, and monthly SKUs only get
        // one for a weekly base.
        return when {
            sku.contains("monthly") -> {
                when (weeklyId) {
                    null -> {
                        null
                    }
                    else -> {
                        when {
                            weeklyId.contains("weekly") -> {
                                // A month is counted as four weeks. For example, 9,990,000 micros
                                // gives 9.99 / 4 = 2.4975, shown as 2.49.
                                val divisor = 4
                                priceEquals(
                                    skuDetail,
                                    priceMicros,
                                    divisor,
                                    R.string.equals_to_per_week
                                )
                            }
                            else -> {
                                null
                            }
                        }
                    }
                }
            }
            sku.contains("half_yearly") -> {
                when {
                    weeklyId != null && weeklyId.contains("weekly") -> {
                        // A half year is 24 four-week periods or 6 months.
                        priceEquals(skuDetail, priceMicros, 24, R.string.equals_to_per_week)
                    }
                    weeklyId != null && weeklyId.contains("monthly") -> {
                        priceEquals(skuDetail, priceMicros, 6, R.string.equals_to_per_month)
                    }
                    else -> {
                        null
                    }
                }
            }
            sku.contains("yearly") -> {
                when {
                    weeklyId != null && weeklyId.contains("weekly") -> {
                        // A year is 48 four-week periods or 12 months.
                        priceEquals(skuDetail, priceMicros, 48, R.string.equals_to_per_week)
                    }
                    weeklyId != null && weeklyId.contains("monthly") -> {
                        priceEquals(skuDetail, priceMicros, 12, R.string.equals_to_per_month)
                    }
                    else -> {
                        null
                    }
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Divides the price by the period count, rounds down to cents and pairs the currency-symbol
     * string with the given string resource. Any exception, such as one from an unknown currency
     * code, gives null. The format uses the default locale, so the decimal separator may be a
     * comma.
     */
    private fun priceEquals(
        skuDetail: SkuDetails,
        priceMicros: Long,
        divisor: Int,
        @StringRes stringId:Int
    ): SkuEqualsBean? {
        return try {
            SkuEqualsBean(
                stringId,
                Currency.getInstance(skuDetail.priceCurrencyCode).symbol + "%.2f".format(
                    BigDecimal((priceMicros.toDouble() / divisor / 1000000)).setScale(2, RoundingMode.DOWN).toFloat()
                )
            )
        } catch (e: Exception) {
            null
        }
    }
}
