/*
 * Abstract holder for a screen's views, among them an ad container, a Banner, a RecyclerView, a
 * NestedScrollView and a search EditText, plus a ProStatusViewModel reference. It declares three
 * observed local fields, so subclasses may register observables at ids 0 to 2.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;
import com.synerix.android.fbdownloader.ui.view.banner.Banner;

import app.viewmodel.ProStatusViewModel;

public abstract class MainContentBinding extends ViewDataBinding {


    @NonNull
    public final BannerAdContainer adContainer;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Banner banner;
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final EditText searchInput;
    /**
     * This field is not final and stays null until setViewModel assigns it.
     */
    public ProStatusViewModel viewModel;

    /**
     * Parameters come in a different order from the field declarations. Subclasses must pass the
     * views in this order: ad container, root layout, search input, banner, and so on as listed.
     */
    public MainContentBinding(Object _bindingComponent, View _root, BannerAdContainer ad_container, ConstraintLayout root_layout, EditText search_input, Banner _banner, ImageView _emptyIcon, RecyclerView item_list, NestedScrollView scroll_view, TextView title_text, TextView _emptyText, TextView _footerText) {
        super(_bindingComponent, _root, 3);
        this.adContainer = ad_container;
        this.rootLayout = root_layout;
        this.searchInput = search_input;
        this.banner = _banner;
        this.emptyIcon = _emptyIcon;
        this.itemList = item_list;
        this.scrollView = scroll_view;
        this.titleText = title_text;
        this.emptyText = _emptyText;
        this.footerText = _footerText;
    }

    /**
     * Implementations store the model and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable ProStatusViewModel viewModel);

}
