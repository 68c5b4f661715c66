/*
 * Shows a payment status dialog for an EntitlementsBean: account hold, grace period with days
 * left, or recovered subscription, each with its own picture, texts and OK action. observeIssues
 * shows a new dialog for each LiveData emission while the activity is at least started. The layout
 * is set in init, the views are filled in onCreate, and onStart sizes the window.
 */
package app.purchase.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.billing.AppState
import app.listeners.MultiActionClickListener
import app.ui.playspeed.SpeedViewClickListener
import com.synerix.android.purchase.data.EntitlementsBean
import facebook.video.downloader.savefrom.fb.R

class PurchaseWarningDialog(
    context: AppCompatActivity,
    val entitlements: EntitlementsBean
) : Dialog(context, R.style.CustomDialog) {

    companion object {
        const val INITIAL_FLAG = 0

        /**
         * Shows the dialog in [activity] each time PaymentIssueManager reports an entitlement, and
         * remembers the issue shown (2 account hold, 1 grace period, 0 recovered) so it is not
         * reported again.
         */
        fun observeIssues(activity: AppCompatActivity) {
            val manager = AppState.paymentIssueManager.value
            manager.issueLiveData.observe(activity) { entitlements ->
                val issue = if (entitlements.isAccountHold) 2 else if (entitlements.isInGracePeriod) 1 else 0
                // The issue code is saved before the dialog shows; apply commits it in the
                // background.
                manager.prefs.edit().putInt("purchase_issues", issue).apply()
                PurchaseWarningDialog(activity, entitlements).show()
            }
        }
    }

    init {
        setContentView(R.layout.purchase_warning_dialog)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Failures, such as no app handling the URL, are caught and only printed, so a failed open
     * leaves the dialog as it is.
     */
    fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! makes onCreate throw if the layout lacks any of these views.
        val tvDesc1: TextView = findViewById(R.id.tvDesc1)!!
        val tvDesc2: TextView = findViewById(R.id.tvDesc2)!!
        val tvTopTitle: TextView = findViewById(R.id.tvTopTitle)!!
        val ivTopPic: ImageView = findViewById(R.id.ivTopPic)!!
        val tvOk: View = findViewById(R.id.tvOk)!!
        // Account hold is checked first, so it wins if the bean is also in a grace period. If none
        // of the three flags hold, the views keep their layout defaults.
        if (entitlements.isAccountHold) {
            ivTopPic.setImageResource(R.mipmap.top_pic_pay_failed)
            tvTopTitle.setText(R.string.premium_payment_failed)
            tvDesc1.setText(R.string.desc_account_hold)
            tvDesc2.setText(R.string.desc_fix_payment)
            tvOk.setOnClickListener(MultiActionClickListener(this, 4))
        } else if (entitlements.isInGracePeriod) {
            ivTopPic.setImageResource(R.mipmap.top_pic_pay_failed)
            tvTopTitle.setText(R.string.premium_payment_failed)
            // Counts whole days left, truncated toward zero. An expiry 2.5 days ahead gives 2; an
            // expiry already past gives zero or a negative count.
            val days = (entitlements.expires_date_ms - System.currentTimeMillis()) / (24 * 3600 * 1000)
            tvDesc1.setText(context.resources.getString(R.string.desc_grace_period, days))
            tvDesc2.setText(R.string.desc_fix_payment)
            tvOk.setOnClickListener(MultiActionClickListener(this, 2))
        } else if (entitlements.isValid){
            ivTopPic.setImageResource(R.mipmap.top_pic_pay_succeed)
            tvTopTitle.setText(R.string.congratulations)
            tvDesc1.setText(R.string.subscription_recovered)
            tvDesc2.visibility = View.GONE
            tvOk.setOnClickListener(SpeedViewClickListener(this, 1))
        }
    }

    override fun onStart() {
        super.onStart()
        // Sets the width to 90% of the display, so a 1080 px screen gives a 972 px wide dialog,
        // and fits the height to the content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
