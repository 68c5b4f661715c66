/*
 * Coordinates the user messaging platform consent flow and lets ad setup wait for its result.
 * checkConsent refreshes consent information, then loads and shows the form when the status is 2
 * and a form is available; otherwise it calls finishConsentCheck. isAllowInitAd answers at once
 * for statuses 1 and 3, and otherwise suspends on a mutex that starts locked until
 * finishConsentCheck unlocks it, then rereads the status.
 */
package app.consent

import app.consentform.ConsentFormLoadFailureListener
import app.consentform.ConsentFormLoadSuccessListener
import com.synerix.android.appcontext.AppContextHolder
import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AdmobUmpManager {

    /**
     * 同意信息是否已更新为已知状态（非 0）
     */
    private var canRequestAds: Boolean = false

    /**
     * Receives onConsentCheckStarted on every isAllowInitAd call, but onConsentCheckFinished only
     * when that call had to wait.
     */
    var statusCallback: ConsentStatusCallback? = null

    /**
     * 表单是否显示过了
     */
    private var formShown = false

    var requestParamsFactory: () -> ConsentRequestParameters = { ConsentRequestParameters.Builder().apply { setTagForUnderAgeOfConsent(false) }.build() }

    /**
     * Starts locked so waiters block; once unlocked, each waiter locks and unlocks in turn, so a
     * single unlock frees them all.
     */
    private val mutex = Mutex(locked = true)

    private val finished = AtomicBoolean(false)

    suspend fun checkConsent(activity: Activity) {
        if (formShown) {
            return
        }
        // 重试刷新 info
        if (!canRequestAds) {
            runCatching {
                // A failed refresh is swallowed by runCatching and leaves the flag false, as does
                // a result of 0, so the next call retries the refresh.
                canRequestAds = requestConsentInfoUpdate2(activity) != 0
            }
        }
        // 2：需要用户同意
        if (getConsentStatus() != 2) {
            finishConsentCheck()
            return
        }
        if (!UserMessagingPlatform.getConsentInformation(activity).isConsentFormAvailable) {
            finishConsentCheck()
            return
        }
        runCatching {
            // 加载表单
            val form = loadConsentForm()
            // Set before show, so a later checkConsent returns at once instead of showing the form
            // again.
            formShown = true
            form.show(activity, ConsentFormListener(this))
        }
    }

    suspend fun isAllowInitAd(): Boolean {
        val status = getConsentStatus()
        statusCallback?.onConsentCheckStarted(status)
        // 1：无需同意，3：已获得同意
        if (status == 1 || status == 3) {
            return true
        }
        // 等待解锁
        return mutex.withLock {
            val afterStatus = getConsentStatus()
            statusCallback?.onConsentCheckFinished(afterStatus)
            // Any status other than 2 counts as allowed here, including 0 when no refresh
            // succeeded.
            afterStatus != 2
        }
    }

    /**
     * 以挂起方式调用 [com.google.android.ump.ConsentInformation.requestConsentInfoUpdate]，成功时返回最新的同意状态。
     */
    private suspend fun requestConsentInfoUpdate2(activity: Activity) = suspendCancellableCoroutine<Int> { con ->
        val params = requestParamsFactory()
        // 刷新同意信息。
        val info = UserMessagingPlatform.getConsentInformation(activity)
        info.requestConsentInfoUpdate(
            activity,
            params,
            ConsentUpdateSuccessListener(con, this),
            ConsentUpdateFailureListener(con)
        )
    }

    /**
     * 结束同意表单的检查。
     */
    internal fun finishConsentCheck() {
        // getAndSet lets only the first caller unlock; unlocking a Kotlin Mutex that is not held
        // throws.
        if (mutex.isLocked && !finished.getAndSet(true)) {
            mutex.unlock()
        }
    }

    companion object {
        /**
         * 当前的同意状态：0 未知、1 无需同意、2 需要同意、3 已获得同意。
         */
        fun getConsentStatus(): Int {
            val info = UserMessagingPlatform.getConsentInformation(AppContextHolder.appContext!!)
            return info.consentStatus
        }

        suspend fun loadConsentForm() = suspendCancellableCoroutine<ConsentForm> { ctn ->
            UserMessagingPlatform.loadConsentForm(AppContextHolder.appContext!!,
                ConsentFormLoadSuccessListener(ctn), ConsentFormLoadFailureListener(ctn))
        }
    }
}
