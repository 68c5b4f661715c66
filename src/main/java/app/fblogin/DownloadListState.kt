/*
 * Shared download-list and ad state. taskListLive merges three sources into one ArrayList of
 * FbTask: tasks from taskAddedLive are inserted first, tasks from taskRemovedLive are removed, and
 * lists from DownloadLiveData.pendingInfosLive are removed as a batch. Each handler edits the
 * current list in place and assigns it back, so observers fire. The ad methods check AppState
 * before starting a loader and report false through their callbacks when ads are removed.
 */
package app.fblogin

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ads.AdManager
import app.ads.InterstitialAdLoader
import app.ads.RewardedAdLoader
import app.listeners.DestroyListenerHost
import app.listeners.StartupDelayLambda
import app.listeners.StartupRedirectLambda
import app.media.db.MediaInfo
import app.report.FbTask
import download.live.DownloadLiveData
import kotlin.jvm.internal.FunctionAdapter
import app.billing.AppState

object DownloadListState {
    val savedDownloadLive = MutableLiveData<MediaInfo>()
    val taskAddedLive = MutableLiveData<FbTask>()
    val taskRemovedLive = MutableLiveData<FbTask>()
    val taskListLive = MediatorLiveData<ArrayList<FbTask>>().apply {
        addSource(
            taskAddedLive,
            ObserverAdapter(AddTaskObserver.instance)
        )
        addSource(
            taskRemovedLive,
            ObserverAdapter(RemoveTaskObserver.instance)
        )
        addSource(
            DownloadLiveData.pendingInfosLive,
            ObserverAdapter(RemoveAllTasksObserver.instance)
        )
    }

    // The task list under the name App reads it by when resuming unfinished downloads.
    val downloadingTasks get() = taskListLive

    /**
     * Set to true once showInterstitialAd starts a RewardedAdLoader; nothing here resets it.
     */
    var adRequested = false
    var interstitialAd: DestroyListenerHost? = null

    fun isAdAvailable(): Boolean = AppState.get().isAdAllowed()

    fun loadInterstitialAd(callback: ((Boolean) -> Unit)?) {
        val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        if (adUnitId.isEmpty() || AppState.get().adRemovedLive.value == true) {
            callback?.invoke(false)
            return
        }

        InterstitialAdLoader(interstitialAd, callback)
    }

    fun showInterstitialAd(
        onRedirect: StartupRedirectLambda? = null,
        onDismiss: StartupDelayLambda? = null
    ) {
        val adRemoved = AppState.get().adRemovedLive.value
        // adRemoved is a nullable Boolean: both true and a not-yet-set null take this branch, so
        // the loader only starts when the value is exactly false.
        if (adRemoved != false) {
            onRedirect?.invoke(false)
        } else if (AdManager.isTopOnEnabled()) onRedirect?.invoke(false)
        else {
            adRequested = true
            RewardedAdLoader(
                interstitialAd,
                null,
                ResetLoginCallback(onRedirect),
                onDismiss,
            )
        }
    }

    /**
     * Wraps a Kotlin function as a LiveData Observer. Equality and hash come from the wrapped
     * function, so two adapters around the same singleton observer compare equal.
     */
    class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

        override fun onChanged(value: T) {
            function(value)
        }

        override fun getFunctionDelegate() = function

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter
                    && function == other.getFunctionDelegate()
        }

        override fun hashCode() = function.hashCode()
    }

    class AddTaskObserver private constructor() : (FbTask) -> Unit {
        override fun invoke(value: FbTask) {
            // Inserts at index 0, so the newest task leads the list; a null list starts empty.
            val arr = taskListLive.value ?: arrayListOf()
            arr.add(0, value)
            taskListLive.value = arr
        }

        companion object {
            val instance = AddTaskObserver()
        }
    }

    class RemoveTaskObserver private constructor() : (FbTask) -> Unit {
        override fun invoke(value: FbTask) {
            val arr = taskListLive.value ?: arrayListOf()
            // Removes the first element equal to value by FbTask's equals. An absent task leaves
            // the list unchanged, but the list is still reassigned.
            arr.remove(value)
            taskListLive.value = arr
        }

        companion object {
            val instance = RemoveTaskObserver()
        }
    }

    class RemoveAllTasksObserver private constructor() : (List<FbTask>) -> Unit {
        override fun invoke(value: List<FbTask>) {
            val arr = taskListLive.value ?: arrayListOf()
            // removeAll drops every element equal to any element of value.
            arr.removeAll(value)
            taskListLive.value = arr
        }

        companion object {
            val instance = RemoveAllTasksObserver()
        }
    }
}
