/*
 * LiveData observer that watches a download status. When the status becomes COMPLETED, it asks
 * AdDismisser to dismiss with type 1 for the owning fragment's activity.
 */
package ad.banner;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import ads.AdDismisser;

import ui.TaskStatusContainer;

public final class StateObserver implements Observer {
    public final LinkDownloadFragment owner;

    public StateObserver(LinkDownloadFragment linkDownloadFragment) {
        this.owner = linkDownloadFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is cast unchecked, so this observer must be attached to a LiveData of
        // DownloadStatus.
        TaskStatusContainer.DownloadStatus downloadStatus = (TaskStatusContainer.DownloadStatus) obj;
        int defaultValue = LinkDownloadFragment.DEFAULT_VALUE;
        LinkDownloadFragment linkDownloadFragment = this.owner;
        if (downloadStatus == TaskStatusContainer.DownloadStatus.COMPLETED) {
            FragmentActivity activity = linkDownloadFragment.getActivity();
            // A fragment detached from its activity skips the dismissal; statuses other than
            // COMPLETED do nothing.
            if (activity != null) {
                AdDismisser.dismissWithType(activity, 1);
            }
        }
    }
}
