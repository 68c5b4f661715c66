/*
 * Runnable that carries one deferred call, chosen by an integer type, with an untyped target and
 * argument captured at construction. Type 0 rebinds one row of a LinkDownloadFragment's download
 * list to an updated FbTask. Type 1 passes the target and argument to Dispatcher.dispatch, and any
 * other type forwards both to a static vungle internal call. Casts happen only in run, so a wrong
 * pairing shows up when the runnable executes.
 */
package ad.banner;

import androidx.recyclerview.widget.RecyclerView;

import app.report.FbTask;

import com.vungle.ads.r_2;

import dispatch.Dispatcher;

import downloads.DownloadAdapter;
import downloads.TaskViewHolder;

import app.binding.MainContentBinding;

public final class DispatchRunnable implements Runnable {
    public final Object argument;
    public final int type;
    public final Object target;

    public DispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    // The type selects which task this runnable performs.
    @Override
    public final void run() {
        int type = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (type) {
            case 0:
                LinkDownloadFragment linkDownloadFragment = (LinkDownloadFragment) target;
                FbTask fbTask = (FbTask) argument;
                MainContentBinding mainContentBinding = linkDownloadFragment.binding;
                // The view binding may be gone by the time this runs; then nothing is refreshed.
                if (mainContentBinding != null) {
                    RecyclerView recyclerView = mainContentBinding.itemList;
                    // Gets the task's index from the adapter and rebinds only a holder laid out at
                    // that position, so off-screen rows are left to normal binding.
                    RecyclerView.ViewHolder viewHolder = recyclerView != null ? recyclerView.findViewHolderForLayoutPosition(((DownloadAdapter) linkDownloadFragment.resultAdapter.getValue()).indexOfTask(fbTask)) : null;
                    if (viewHolder != null && (viewHolder instanceof TaskViewHolder)) {
                        ((TaskViewHolder) viewHolder).bind(fbTask);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Dispatcher.dispatch((Dispatcher) target, argument);
                return;
            default:
                com.vungle.ads.internal.g_2.c((r_2) target, (com.vungle.ads.internal.g_2) argument);
                return;
        }
    }
}
