/*
 * Launches activities from dynamically installed splits once their install session reports
 * success, and logs install and launch outcomes to Firebase Analytics. getInstance keeps one
 * instance per process, built on the application context. The service object is created lazily
 * from a shared h0_2.n holder, and installListener is handed to its e from l and to its b from n.
 * Pending entries in pendingSplits are matched to a session by sessionId, started through the held
 * activity, then removed.
 */
package com.synerix.android.dynamic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.d_2
import androidx.lifecycle.i_2
import androidx.lifecycle.o_2
import com.google.firebase.analytics.FirebaseAnalytics
import xf.b_2
import xf.e_2
import xf.h0_2
import xf.u_2

@Suppress("UNUSED")
class SplitProvider(private val context: Context) : d_2 {

    /**
     * Built on first use by l, n or the confirmation case. Locking on the h0_2 class means racing
     * first calls create n only once.
     */
    private val serviceLazy = lazy {
        val applicationContext = context.applicationContext
        val component = synchronized(h0_2::class.java) {
            if (h0_2.n == null) {
                // Uses the application context's own application context, or that context itself
                // when the former is null.
                h0_2.n = u_2(xf.i_2(applicationContext.applicationContext ?: applicationContext))
            }
            h0_2.n
        }
        // The cast throws ClassCastException if the component's result is not a b_2.
        component.a.zza_3() as b_2
    }

    private val pendingSplits = HashMap<String, SplitInfo>()
    /**
     * While null, launches and the confirmation call do nothing, because both go through
     * activity?.
     */
    private var activity: Activity? = null
    private var lifecycle: i_2? = null

    /**
     * Dispatches on sessionState.h(); any value other than the three labelled cases is ignored.
     */
    private val installListener = e_2<xf.d_2> { sessionState ->
        when (sessionState.h()) {
            // install failed
            6 -> {
                context?.run {
                    Log.d("EventAgent", "event=split_install_failure, bundle=null")
                    FirebaseAnalytics.getInstance(this).logEvent("split_install_failure", null)
                }
            }
            // installed
            5 -> {
                context?.run {
                    Log.d("EventAgent", "event=split_install_success, bundle=null")
                    FirebaseAnalytics.getInstance(this).logEvent("split_install_success", null)
                }
                //Pending splits that belong to this install session.
                val installedSplits = pendingSplits.filter { entry ->
                    entry.value.sessionId != null && sessionState.g() == entry.value.sessionId
                }.toMap()
                // Entries with a null sessionId never match; a pending sessionId of 3 matches only
                // a session whose g() returns 3.
                Log.d("SplitProvider", "Install Success: ${installedSplits.size}")
                // Keys are removed only after every launch attempt, including entries that were
                // skipped for empty names or that failed to start.
                if (installedSplits.isNotEmpty()) {
                    installedSplits.values.forEach { info ->
                        val packageName = info.packageName
                        val className = info.className
                        val args = info.args
                        // Empty names mean the entry cannot form a component, so no launch is
                        // attempted.
                        if (packageName.isEmpty() || className.isEmpty()) {
                            return@forEach
                        }
                        Log.d("SplitProvider", "launch activity: $className")
                        // An explicit intent built with setClassName, carrying the saved args as
                        // extras when present.
                        val intent = Intent()
                        if (args != null) {
                            intent.putExtras(args)
                        }
                        intent.setClassName(packageName, className)
                        // Catching here stops one failing launch, such as an unknown class, from
                        // halting the loop; the exception text goes into the analytics bundle.
                        kotlin.runCatching {
                            activity?.startActivity(intent)
                        }.onFailure {
                            Bundle().apply {
                                putString("exception", "$it")
                            }.let { bundle ->
                                context?.run {
                                    Log.d("EventAgent", "event=split_launch_failure, bundle=$bundle")
                                    FirebaseAnalytics.getInstance(this).logEvent("split_launch_failure", bundle)
                                }
                            }
                        }
                    }

                    //All splits are installed so we can remove them from pending list.
                    installedSplits.keys.forEach { key -> pendingSplits.remove(key) }
                }
            }
            // user confirmation required
            8 -> {
                // Any exception from c is swallowed and nothing is logged.
                kotlin.runCatching {
                    activity?.let { serviceLazy.value.c(sessionState, it) }
                }
            }
        }
    }

    /**
     * b, onStart and onStop do nothing.
     */
    override fun b(source: o_2) {
    }

    override fun l(source: o_2) {
        //Listen for install state changes.
        serviceLazy.value.e(installListener)
    }

    override fun n(source: o_2) {
        //Unregister listener.
        serviceLazy.value.b(installListener)
    }

    override fun onStart(source: o_2) {
    }

    override fun onStop(source: o_2) {
    }

    /**
     * Passes this provider to c; if lifecycle is null, only activity is cleared.
     */
    override fun onDestroy(owner: o_2) {
        //Make sure we don't leak the activity.
        lifecycle?.c(this)
        activity = null
    }

    companion object {
        @Volatile
        var instance: SplitProvider? = null

        /**
         * Double-checked locking: the volatile read skips the lock once set, and the recheck
         * inside the lock stops two racing threads from creating two instances. After the first
         * call, the context argument is ignored.
         */
        fun getInstance(context: Context): SplitProvider {
            return when (val cache = instance) {
                null -> synchronized(this) {
                    return when (val recheck = instance) {
                        null -> SplitProvider(context.applicationContext).also {
                            instance = it
                        }
                        else -> recheck
                    }
                }
                else -> cache
            }
        }
    }
}
