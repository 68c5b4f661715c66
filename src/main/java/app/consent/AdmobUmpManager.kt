package app.consent

import app.consentform.ConsentFormLoadFailureListener
import app.consentform.ConsentFormLoadSuccessListener
import com.synerix.android.appcontext.AppContextHolder
import com.synerix.android.fbdownloader.MainActivity
import com.google.android.gms.internal.consent_sdk.zzc
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AdmobUmpManager {

    /**
     * 同意信息是否已更新为已知状态（非 0）
     */
    private var canRequestAds: Boolean = false

    var statusCallback: ConsentStatusCallback? = null

    /**
     * 表单是否显示过了
     */
    private var formShown = false

    private var requestParamsFactory: () -> cg.d_2 = { cg.d_2.a_2().apply { a = false }.a() }

    /**
     * Created locked so isAllowInitAd callers suspend until finishConsentCheck releases it once.
     */
    private val mutex = Mutex(locked = true)

    /**
     * Guards the single unlock; a second unlock of a Mutex would throw.
     */
    private val finished = AtomicBoolean(false)

    suspend fun checkConsent(activity: MainActivity) {
        // The form is shown at most once per manager; later calls return without unlocking.
        if (formShown) {
            return
        }
        // 重试刷新 info
        if (!canRequestAds) {
            runCatching {
                // A failed refresh leaves canRequestAds false, so the next call retries the
                // update.
                canRequestAds = requestConsentInfoUpdate2(activity) != 0
            }
        }
        // 2：需要用户同意
        if (getConsentStatus() != 2) {
            finishConsentCheck()
            return
        }
        // Status 2 with no form available cannot be resolved here, so waiters are released.
        if (!zzc.zza(activity).zzb().isConsentFormAvailable) {
            finishConsentCheck()
            return
        }
        // A load or show failure is swallowed and the mutex stays locked.
        runCatching {
            // 加载表单
            val form = loadConsentForm()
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
            afterStatus != 2
        }
    }

    /**
     * 以挂起方式调用 [cg.c_2.requestConsentInfoUpdate]，成功时返回最新的同意状态。
     */
    private suspend fun requestConsentInfoUpdate2(activity: MainActivity) = suspendCancellableCoroutine<Int> { con ->
        val params = requestParamsFactory()
        // 刷新同意信息。
        val info = zzc.zza(activity).zzb()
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
    private fun finishConsentCheck() {
        // The isLocked check plus getAndSet make repeated calls harmless.
        if (mutex.isLocked && !finished.getAndSet(true)) {
            mutex.unlock()
        }
    }

    companion object {
        /**
         * 当前的同意状态：0 未知、1 无需同意、2 需要同意、3 已获得同意。
         */
        fun getConsentStatus(): Int {
            val info = zzc.zza(AppContextHolder.appContext).zzb()
            return info.consentStatus
        }

        suspend fun loadConsentForm() = suspendCancellableCoroutine<cg.b_2> { ctn ->
            val info = zzc.zza(AppContextHolder.appContext).zzc()
            info.zzb(ConsentFormLoadSuccessListener(ctn), ConsentFormLoadFailureListener(ctn))
        }
    }
}
