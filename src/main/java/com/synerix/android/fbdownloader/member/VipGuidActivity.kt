/*
 * Shows the VIP paywall screen and provides the entry point that opens it. Callers go through
 * start or launch, which both reach Launcher.launch. Launcher.launch checks the shared billing
 * connection state and either starts this activity with a page_from extra or shows an unavailable
 * dialog. In onCreate, that extra seeds a PurchaseListener, which is published to AppState. The
 * activity also watches the shared isVip LiveData and hosts a Compose view. The restore and close
 * clicks each log an analytics event and then either restore purchases or close the screen.
 */
package com.synerix.android.fbdownloader.member

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import ads.AdDismisser
import androidx.lifecycle.Observer
import app.binding.ComposeCardBaseBinding
import app.listeners.BaseActivity
import app.member.vipguide.VipGuidComposeLambda
import app.member.vipguide.VipGuidConsentHandler
import app.member.vipguide.VipGuidRunnable
import app.member.vipguide.VipGuidViewModel
import app.purchase.dialog.BaseDialog
import app.billing.AppState
import app.util.DebugConfig
import app.util3.PurchaseListener
import com.android.billingclient.api.BillingClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import facebook.video.downloader.savefrom.fb.R

class VipGuidActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in onCreate from the page_from extra, and empty when that extra is missing.
     */
    lateinit var pageFrom: String
    private lateinit var binding: ComposeCardBaseBinding
    /**
     * Holds the Lazy from viewModels rather than the model, so the activity-scoped
     * VipGuidViewModel is created on the first .value read in onCreate.
     */
    val viewModel = viewModels<VipGuidViewModel>()
    lateinit var purchaseListener: PurchaseListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vip_guid)
        binding.lifecycleOwner = this
        // Setting lifecycleOwner first lets the LiveData bound as vm refresh the layout while the
        // activity is active.
        binding.setVm(viewModel.value.hasPurchases)

        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()

        // Posting puts VipGuidRunnable on the main message queue, so it runs after onCreate has
        // finished and the view is attached.
        window.decorView.post(VipGuidRunnable(this))

        pageFrom = intent.getStringExtra("page_from") ?: ""
        purchaseListener = PurchaseListener(pageFrom)
        // AppState keeps one listener, so each new paywall replaces the one set by any earlier
        // instance.
        AppState.purchaseListener = purchaseListener
        // The observer is tied to this activity's lifecycle and is removed on destroy, so it
        // cannot outlive the screen.
        AppState.vipData().isVip.observe(this, Observer(VipGuidConsentHandler(this)))

        // Builds the lambda holder with this activity and invokes it to supply the Compose
        // content.
        binding.composeView.setContent { VipGuidComposeLambda(this)() }

        // The close icon (close_aciv) and the restore text (restore_actv) drive the two branches
        // below.
        binding.closeIcon.setOnClickListener(this)
        binding.restoreText.setOnClickListener(this)

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.restore_actv -> {
                // The safe call skips the restore when no billing repository exists, but the
                // analytics event below is still logged.
                AppState.billingRepository?.restorePurchases()
                FirebaseAnalytics.getInstance(this).logEvent("new_vip_restore", null)
                // Debug builds echo each analytics event to Logcat with the same name and bundle.
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", "EventAgent logEvent[new_vip_restore], bundle=null")
                }
            }

            R.id.close_aciv -> {
                FirebaseAnalytics.getInstance(this).logEvent("new_vip_close", null)
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", "EventAgent logEvent[new_vip_close], bundle=null")
                }
                super.finish()
            }
        }
    }

    override fun finish() {
        super.finish()
    }

    companion object {
        /**
         * Both entry points behave identically and forward to Launcher.launch.
         */
        fun start(context: Context, pageFrom: String) = Launcher.launch(context, pageFrom)
        fun launch(context: Context, pageFrom: String) = Launcher.launch(context, pageFrom)
    }

    object Launcher {
        fun launch(context: Context, pageFrom: String) {
            // The paywall is only opened when the billing service reported OK.
            val sta = AppState.vipState.value.connectionState.value
            // Any other value, including a null state, takes the dialog branch.
            if (sta == BillingClient.BillingResponseCode.OK) {
                val vip = AppState.vipData().isVip.value == true
                // The analytics key is from, while the intent extra below uses page_from.
                val bundle = bundleOf("from" to pageFrom)
                FirebaseAnalytics.getInstance(context).logEvent("new_vip_show", bundle)
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", "EventAgent logEvent[new_vip_show], bundle=$bundle")
                }
                val i = Intent(context, VipGuidActivity::class.java)
                // Required so the context may be a non-Activity context, such as the application
                // context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.putExtra("page_from", pageFrom)
                context.startActivity(i)
            } else {
                val dialog = BaseDialog(context, R.style.CustomDialog)
                dialog.setContentView(R.layout.dialog_google_pay_unavailable)
                // The OK button only dismisses the dialog; if the layout lacks tvOK, no listener
                // is attached.
                dialog.findViewById<TextView>(R.id.tvOK)?.setOnClickListener { dialog.dismiss() }
                AdDismisser.showDialog(dialog)
            }


        }
    }

}
