/*
 * Mirrors an observed list of AdBean into MainActivity's listAdapter. It replaces the adapter's
 * backing items in place, then has the adapter redraw every row.
 */
package app.handlers;

import androidx.lifecycle.Observer;

import app.adapters.AdAdapter;

import com.synerix.android.fbdownloader.MainActivity;
import com.synerix.android.fbdownloader.data.AdBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AdListObserver implements Observer {

    public final MainActivity activity;

    public AdListObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object adList) {
        final List<AdBean> list = (List<AdBean>)adList;
        int code = MainActivity.DEFAULT_CODE;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        final AdAdapter adAdapter = mainActivity.listAdapter;
        final ArrayList<AdBean> items = adAdapter.items;
        // Clearing first means a null list empties the adapter instead of leaving stale ads on
        // screen.
        items.clear();
        if (list != null) {
            items.addAll((Collection<? extends AdBean>)list);
        }
        // The adapter's items were changed directly, so it must be told to rebind all of its rows.
        adAdapter.notifyDataSetChanged();
    }
}
