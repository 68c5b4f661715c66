/*
 * Handles a tap on one banner page. It first forwards the tap to the adapter's optional item click
 * listener. It then maps the pager position back to a banner in the adapter's items and opens that
 * banner's URL through ActivityUtils.openUrl. The pager is offset by one against items, with an
 * extra page at each end.
 */
package app.adapters;

import android.content.Context;
import android.view.View;

import ad.ActivityUtils;

import com.synerix.android.fbdownloader.data.BannerAdBean;
import com.synerix.android.fbdownloader.ui.view.banner.Banner;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BannerClickListener implements View.OnClickListener {

    public final BannerPagerAdapter adapter;

    public final int position;

    public BannerClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        BannerPagerAdapter bannerAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(bannerAdapter, "this$0");
        View.OnClickListener onClickListener = bannerAdapter.getItemClickListener();
        // The external listener runs first; the URL is opened whether or not one is set.
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        Context context = view.getContext();
        final ArrayList<BannerAdBean> items = bannerAdapter.getItems();
        int startIndex = Banner.START_INDEX;
        // Maps the looping pager position to an index in items.
        int count = items.size();
        int pagerPosition = this.position;
        // With three items, position 0 gives index 2 (the last banner), position 4 gives index 0,
        // and position 2 gives index 1.
        if (pagerPosition == 0) {
            --count;
        }
        else if (pagerPosition == count + 1) {
            count = 0;
        }
        else {
            count = pagerPosition - 1;
        }
        // getOrNull returns null for an out-of-range index. For example, an empty list at position
        // 0 yields index -1, so openUrl receives a null URL.
        final BannerAdBean bean = (BannerAdBean) kotlin.collections.CollectionsKt.getOrNull(items, count);
        String url;
        if (bean != null) {
            url = bean.getUrl();
        }
        else {
            url = null;
        }
        ActivityUtils.openUrl(context, url);
    }
}
