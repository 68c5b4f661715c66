/*
 * Tracks how many of the app's activities are started, and decides on each resume whether to show
 * an interstitial ad. onActivityStarted raises app.resumeCount and sets the shared showOpenAd
 * flag. onActivityStopped lowers the count. onActivityResumed consumes that flag. For MainActivity
 * or DownloadActivity, the first qualifying resume only clears showOpenAdFirstTime. Later resumes
 * show the ad only when at most one activity is started. Both flags are Ref objects, so the code
 * that creates this callback sees every change.
 */
package app.handlers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.fblogin.DownloadListState as DownloadAdObserver
import app.fcm.FcmLaunchState
import logging.Logger2
import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity
import kotlin.jvm.internal.Ref

class AppActivityLifecycleCallbacks(
    private val app: App,
    private val showOpenAd: Ref.BooleanRef,
    private val showOpenAdFirstTime: Ref.BooleanRef,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Counts started but not yet stopped activities; the decrement in onActivityStopped keeps
        // it balanced.
        app.resumeCount++
        showOpenAd.element = activity.javaClass.name.startsWith("com.synerix") && !FcmLaunchState.isFCMLaunch
        Logger2.d { "AppTT:: onActivityStarted: ${activity.javaClass.name}  showOpenAd = ${showOpenAd.element}, activityCount: ${app.resumeCount}" }
    }

    override fun onActivityResumed(activity: Activity) {
        Logger2.d { "AppTT:: onActivityResumed: ${activity.javaClass.name}  showOpenAd = ${showOpenAd.element}, isFirstTime: ${showOpenAdFirstTime.element}, activityCount: ${app.resumeCount}" }
        // Set before the check below, so the name comparison always uses the activity being
        // resumed right now.
        App.lastUrl = activity.javaClass.simpleName
        if (activity.javaClass.name.startsWith("com.synerix") && !FcmLaunchState.isFCMLaunch && showOpenAd.element) {
            // Consumed at once, so a resume without a fresh start, such as after a dialog, cannot
            // show a second ad.
            showOpenAd.element = false
            if (App.lastUrl == "MainActivity" || App.lastUrl == DownloadActivity::class.simpleName) {
                if (showOpenAdFirstTime.element) {
                    showOpenAdFirstTime.element = false
                } else {
                    // On a return from background, the count is 1 and the ad shows. When one app
                    // activity opens another, the new one starts before the old one stops, so the
                    // count is 2 and no ad is shown.
                    if (app.resumeCount <= 1) {
                        DownloadAdObserver.showInterstitialAd()
                    }
                }
            }
        } else {
            Logger2.d { "AppTT:: onActivityResumed: ${activity.javaClass.name}  , isFCMLaunch = ${FcmLaunchState.isFCMLaunch} , showOpenAd = ${showOpenAd.element}" }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        app.resumeCount--
        Logger2.d { "AppTT:: onActivityStopped: ${activity.javaClass.simpleName}, activityCount: ${app.resumeCount}" }

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
