package com.synerix.android.fbdownloader

import ad.banner.LinkDownloadFragment
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import app.billing.AppState
import app.fblogin.DownloadListState
import app.purchase.dialog.PurchaseWarningDialog
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.ads.StandInAdServer
import com.synerix.android.fbdownloader.member.VipGuidActivity
import com.synerix.android.purchase.data.EntitlementsBean
import com.synerix.android.purchase.server.PurchaseServer
import facebook.video.downloader.savefrom.fb.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The VIP paywall and the paid flag. Play Billing's service does not exist under Robolectric, so the
 * billing client's setup answers "unavailable" and the code's own unavailable dialog shows; the SKU
 * details Play would answer are handed to the SKU store by the test. Entitlements come from the
 * purchase server stand-in (unpaid unless a test grants one).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VipPurchaseTest {

    @Before
    fun startupProviders() {
        // What Android runs before the app: androidx.startup's provider (process lifecycle: the
        // billing client is built on its ON_CREATE).
        Robolectric.buildContentProvider(InitializationProvider::class.java)
            .create("facebook.video.downloader.savefrom.fb.androidx-startup")
        waitFor("billing setup") { AppState.vipState.value.connectionState.value }
    }

    @After
    fun unpaid() {
        PurchaseServer.entitlements.clear()
        AppState.purchasesLiveData.value = arrayListOf()
        AppState.entitlementRepository.value.updateEntitlements(emptyList(), true, false)
        Screens.idle()
    }

    /** Moves the main looper's clock on while waiting, as the ads' and Compose's timers need. */
    private fun <T> waitFor(what: String, find: () -> T?) = Screens.waitFor(what, 10, Duration.ofMillis(50), find)

    /** The stored paid flag (`has_entitlement`; the module's prefs are opened once per process). */
    private fun paid() = AppState.vipData().hasEntitlement

    /** The merged Compose semantics nodes of the paywall. */
    private fun nodes(activity: VipGuidActivity): List<SemanticsNode> {
        val compose = activity.findViewById<ViewGroup>(R.id.content_cv)!!.getChildAt(0) as ViewRootForTest
        val all = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { all.add(n); n.children.forEach(::walk) }
        walk(compose.semanticsOwner.rootSemanticsNode)
        return all
    }

    private fun SemanticsNode.text() =
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }.orEmpty()

    private fun lifetimeSku() = SkuDetails(
        """{"productId":"remove_ads_lifetime_20200702","type":"inapp","price":"$9.99",
        "price_amount_micros":9990000,"price_currency_code":"USD","title":"Remove ads","description":"No ads"}"""
    )

    @Test
    fun premiumCardWithoutPlayBillingShowsUnavailableDialog() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<LinkDownloadFragment>().first()
        shadowOf(main).clearNextStartedActivities()

        tab.requireView().findViewById<View>(R.id.clPremium)!!.performClick()
        Screens.idle()

        assertNull(shadowOf(main).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(dialog.isShowing)
        val ok = dialog.findViewById<TextView>(R.id.tvOK)
        assertNotNull("the google-pay-unavailable layout", ok)
        Screens.shown(ok!!, main.getString(R.string.vip_ok)).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(paid())
    }

    @Test
    fun paywallShowsSkusAndSubscribeAndRestoreEndUnpaid() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VipGuidActivity::class.java)
            .putExtra("page_from", "home_banner")
        val vip = Robolectric.buildActivity(VipGuidActivity::class.java, intent).setup().get()
        // Play's answer to the SKU query.
        AppState.skuDetailsStore.value.skuDetailsLiveData.postValue(listOf(lifetimeSku()))
        val lifetime = vip.getString(R.string.lifetime)
        // The row: its period and Play's price.
        waitFor("the SKU row") { nodes(vip).firstOrNull { it.text() == "$lifetime$9.99" } }
        Screens.shot(vip, "vip-paywall")

        // Continue: the purchase flow for the selected SKU; Play is not connected, so no purchase.
        val buy = nodes(vip).first { it.text() == vip.getString(R.string.continue_text) }
        buy.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the purchase result") { AppState.billingState.value.responseCode.value }
        assertEquals("remove_ads_lifetime_20200702", vip.purchaseListener.productId)
        assertFalse(paid())
        assertFalse(vip.isFinishing)

        // Restore shows once Play reports a purchase; restoring it here stays unpaid; close leaves.
        val restore = vip.findViewById<View>(R.id.restore_actv)!!
        assertEquals(View.GONE, restore.visibility)
        AppState.purchasesLiveData.value = arrayListOf(Purchase(
            """{"productId":"remove_ads_lifetime_20200702","purchaseToken":"token","purchaseState":1}""", "signature"))
        Screens.idle()
        Screens.shot(vip, "vip-paywall-restore")
        Screens.shown(restore, vip.getString(R.string.vip_restore)).performClick()
        Screens.idle()
        assertFalse(paid())
        assertFalse(vip.isFinishing)
        Screens.shown(vip.findViewById<View>(R.id.close_aciv)!!).performClick()
        assertTrue(vip.isFinishing)
    }

    private fun serverReports(entitlement: EntitlementsBean) {
        PurchaseServer.entitlements.add(entitlement)
        runBlocking { AppState.entitlementRepository.value.loadEntitlement() }
    }

    @Test
    fun paidFromServerHidesAdsAndVipPrompts() {
        val vip = Robolectric.buildActivity(VipGuidActivity::class.java).setup().get()
        StandInAdServer.clear()
        serverReports(EntitlementsBean("remove_ads", "remove_ads_lifetime_20200702", 0L, 1, true))
        waitFor("paid") { AppState.userState.value?.takeIf { it } }
        assertTrue(paid())
        // The open paywall closes itself.
        assertTrue(vip.isFinishing)

        // The link tab loads no banner; the interstitial (which opens the VIP prompt) answers false
        // at once, without a request.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Screens.idle()
        var interstitial: Boolean? = null
        DownloadListState.loadInterstitialAd { interstitial = it }
        Screens.idle()
        assertEquals(false, interstitial)
        assertEquals(emptyList<String>(), StandInAdServer.requests)
    }

    @Test
    fun paymentIssueFromServerShowsWarningOnce() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.idle()
        // Grace period: still granted while the renewal payment is pending.
        serverReports(EntitlementsBean("remove_ads", "remove_ads_monthly", System.currentTimeMillis() + 3 * 86_400_000L, 0, true))
        val dialog = waitFor("the warning") {
            ShadowDialog.getShownDialogs().filterIsInstance<PurchaseWarningDialog>().firstOrNull { it.isShowing }
        }
        assertEquals(main.getString(R.string.premium_payment_failed), dialog.findViewById<TextView>(R.id.tvTopTitle)!!.text.toString())
        // OK opens Play's subscriptions page for the product.
        val ok = dialog.findViewById<TextView>(R.id.tvOk)!!
        Screens.shown(ok, main.getString(R.string.vip_ok)).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.contains("sku=remove_ads_monthly"))

        // The same issue reported again is not shown again.
        runBlocking { AppState.entitlementRepository.value.loadEntitlement() }
        Screens.idle()
        assertEquals(1, ShadowDialog.getShownDialogs().filterIsInstance<PurchaseWarningDialog>().size)
    }
}
