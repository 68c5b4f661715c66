/*
 * Holds the views of a menu layout (five images, a ConstraintLayout section and six text views) as
 * final fields, so callers can attach listeners and content directly. The views arrive through the
 * constructor from a subclass that has already located them. The base receives zero observable
 * slots because nothing in the layout is observed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ShareMenuBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  /**
   * Constructor parameters follow this field order, while the subclass reads them from slots 12,
   * 2, 10 and so on, so match by name when adding a view.
   */
  @NonNull
  public final ImageView ivFb;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIns;

  @NonNull
  public final ImageView ivMenuAdIcon;

  @NonNull
  public final ImageView ivWhatsapp;

  @NonNull
  public final ConstraintLayout layoutMenuAd;

  @NonNull
  public final TextView tvCopyLink;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvRepost;

  @NonNull
  public final TextView tvShare;

  public ShareMenuBinding(Object _bindingComponent, View _root,
      ImageView ivFb, ImageView ivIcon, ImageView ivIns, ImageView ivMenuAdIcon,
      ImageView ivWhatsapp, ConstraintLayout layoutMenuAd, TextView tvCopyLink, TextView tvDelete,
      TextView tvName, TextView tvRename, TextView tvRepost, TextView tvShare) {
    super(_bindingComponent, _root, 0);
    this.ivFb = ivFb;
    this.ivIcon = ivIcon;
    this.ivIns = ivIns;
    this.ivMenuAdIcon = ivMenuAdIcon;
    this.ivWhatsapp = ivWhatsapp;
    this.layoutMenuAd = layoutMenuAd;
    this.tvCopyLink = tvCopyLink;
    this.tvDelete = tvDelete;
    this.tvName = tvName;
    this.tvRename = tvRename;
    this.tvRepost = tvRepost;
    this.tvShare = tvShare;
  }
}
