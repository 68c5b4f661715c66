/*
 * Base binding for a list screen. It exposes a banner container, a content ConstraintLayout, four
 * images and a RecyclerView, plus the DownloadViewModel whose observables drive them. The
 * constructor stores views found by a subclass and passes 4 to the base as the number of
 * observable slots, matching the four sources the subclass watches. Callers supply state through
 * setViewState, which the subclass implements to store the model and schedule a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;
import com.synerix.android.fbdownloader.ui.view.RtlCompatImageView;

import downloads.DownloadViewModel;

public abstract class ListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BannerAdContainer adContainer;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RtlCompatImageView ivPrimary;

  @NonNull
  public final RtlCompatImageView ivSecondary;

  @NonNull
  public final ImageView ivTertiary;

  @NonNull
  public final ImageView ivQuaternary;

  @NonNull
  public final RecyclerView rvList;

  public ListFragmentBinding(Object _bindingComponent, View _root,
      BannerAdContainer adContainer, ConstraintLayout contentLayout, RtlCompatImageView ivPrimary,
      RtlCompatImageView ivSecondary, ImageView ivTertiary, ImageView ivQuaternary,
      RecyclerView rvList) {
    // Four slots, indexed 0 to 3, let the base hold one listener per observed value of the view
    // state.
    super(_bindingComponent, _root, 4);
    this.adContainer = adContainer;
    this.contentLayout = contentLayout;
    this.ivPrimary = ivPrimary;
    this.ivSecondary = ivSecondary;
    this.ivTertiary = ivTertiary;
    this.ivQuaternary = ivQuaternary;
    this.rvList = rvList;
  }

  public abstract void setViewState(@Nullable DownloadViewModel viewState);

  /**
   * Read by the subclass when bindings run; assign it through setViewState, because a direct write
   * sets no dirty bit and requests no rebind.
   */
  public DownloadViewModel viewState;
}
