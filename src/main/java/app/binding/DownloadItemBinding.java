/*
 * Gives typed access to a layout's views: an ad FrameLayout, two images, two plain divider Views
 * and several text views, including two AppCompatTextViews. The constructor takes views already
 * found by a subclass and keeps them in final fields. The zero passed to the base means no
 * observable fields are tracked. Unlike BrowserBinding it has no inflate helper, so instances come
 * only from the subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class DownloadItemBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ShapeableImageView ivIcon;

  /**
   * dividerLine and viewLine are both plain Views filled from different slots by the subclass, so
   * keep their argument positions distinct when editing.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final TextView tvCompleteCount;

  @NonNull
  public final TextView tvDownloadingCount;

  @NonNull
  public final AppCompatTextView tvExit;

  @NonNull
  public final TextView tvOnlineTime;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvUseData;

  @NonNull
  public final View viewLine;

  public DownloadItemBinding(Object _bindingComponent, View _root,
      FrameLayout adContainer, ImageView ivBack, ShapeableImageView ivIcon, View dividerLine,
      AppCompatTextView tvCancel, TextView tvCompleteCount, TextView tvDownloadingCount,
      AppCompatTextView tvExit, TextView tvOnlineTime, TextView tvSpeed, TextView tvUseData,
      View viewLine) {
    super(_bindingComponent, _root, 0);
    this.adContainer = adContainer;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.dividerLine = dividerLine;
    this.tvCancel = tvCancel;
    this.tvCompleteCount = tvCompleteCount;
    this.tvDownloadingCount = tvDownloadingCount;
    this.tvExit = tvExit;
    this.tvOnlineTime = tvOnlineTime;
    this.tvSpeed = tvSpeed;
    this.tvUseData = tvUseData;
    this.viewLine = viewLine;
  }
}
