/*
 * Forwards a click on one row of a ResolutionAdapter list to the adapter's
 * ResolutionClickListener. It passes that row's itemView and the ResolutionBean stored at the
 * position captured when this listener was built. The position is read against the adapter's items
 * as they stand at click time, not when the listener was created.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.list.ItemViewHolder;

import media.resolution.ResolutionBean;

import kotlin.jvm.internal.Intrinsics;

public final class AdItemClickListener implements View.OnClickListener {

    public final ResolutionAdapter adapter;

    public final ItemViewHolder holder;

    public final int position;

    public AdItemClickListener(ResolutionAdapter adapter, ItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ResolutionAdapter resolutionAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(resolutionAdapter, "this$0");
        RecyclerView.ViewHolder viewHolder = this.holder;
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        // If no listener is registered, the click is dropped and no item lookup happens.
        ResolutionAdapter.ResolutionClickListener listener = resolutionAdapter.getListener();
        if (listener != null) {
            View itemView = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // The stored item is cast to ResolutionBean, so the adapter's items must hold that
            // type at this index.
            final Object value = resolutionAdapter.getItems().get(position);
            Intrinsics.checkNotNullExpressionValue(value, "get(...)");
            listener.onItemClick(itemView, (ResolutionBean)value);
        }
    }
}
