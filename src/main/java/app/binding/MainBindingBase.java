/*
 * Holds the views of the main screen layout as final fields filled once by the constructor: a
 * drawer, a title bar, tabs, a pager, a list, a banner and bottom bars. Passing 5 to the
 * superclass reserves five observable slots for the subclass, and the DownloadCountViewModel
 * reaches it through the abstract setViewModel. Two extra fields, primaryView and secondaryView,
 * are aliases of views already held here, not separate views, so code that toggles them acts on
 * the hint text and the pager.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.synerix.android.fbdownloader.ui.view.banner.Banner;
import com.google.android.material.tabs.TabLayout;

import app.viewmodel.DownloadCountViewModel;

public abstract class MainBindingBase extends ViewDataBinding {

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final Banner bannerView;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final TextView tvCounter;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final AppCompatImageView ivAction;

    @NonNull
    public final ConstraintLayout mainRoot;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final LinearLayout layoutLeft;

    @NonNull
    public final LinearLayout layoutRight;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View spacer;

    @NonNull
    public final ViewPager2 viewPager;

    /** The no-network notice, shown while offline. */
    @NonNull
    public final View primaryView;

    /** The tabs' pages, shown while online. */
    @NonNull
    public final View secondaryView;

    /**
     * Not assigned by the constructor, so it starts as null until something sets it.
     */
    public DownloadCountViewModel viewModel;

    /**
     * The subclass must pass views in exactly this parameter order; several share a type, such as
     * the three LinearLayouts and four TextViews, so a swap would compile and silently bind the
     * wrong view.
     */
    public MainBindingBase(Object obj, View view, ConstraintLayout mainRoot, View spacer,
                           ConstraintLayout contentLayout, DrawerLayout drawerLayout,
                           ImageView ivMenu, TextView tvTitle, LinearLayout layoutLeft,
                           LinearLayout layoutRight, LinearLayout layoutBottom,
                           ViewPager2 viewPager, AppCompatImageView ivAction,
                           RecyclerView recyclerView, Banner bannerView, TabLayout tabLayout,
                           TextView tvCounter, TextView tvStatus, FrameLayout frameContainer,
                           TextView tvHint, View bottomDivider) {
        // Reserves five observable-field slots for the subclass.
        super(obj, view, 5);
        this.mainRoot = mainRoot;
        this.spacer = spacer;
        this.contentLayout = contentLayout;
        this.drawerLayout = drawerLayout;
        this.ivMenu = ivMenu;
        this.tvTitle = tvTitle;
        this.layoutLeft = layoutLeft;
        this.layoutRight = layoutRight;
        this.layoutBottom = layoutBottom;
        this.viewPager = viewPager;
        this.ivAction = ivAction;
        this.recyclerView = recyclerView;
        this.bannerView = bannerView;
        this.tabLayout = tabLayout;
        this.tvCounter = tvCounter;
        this.tvStatus = tvStatus;
        this.frameContainer = frameContainer;
        this.tvHint = tvHint;
        this.bottomDivider = bottomDivider;
        // primaryView is the same object as tvHint and secondaryView the same as viewPager, so
        // changing either of those constructor arguments changes both fields that point to it.
        this.primaryView = tvHint;
        this.secondaryView = viewPager;
    }

    public abstract void setViewModel(@Nullable DownloadCountViewModel viewModel);
}
