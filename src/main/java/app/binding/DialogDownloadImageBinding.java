/*
 * Holds the five views of the download dialog layout, found once by id when the binding is built.
 * With no variables or observables, the dirty flag only records that a rebind is pending, and
 * executeBindings just clears it. Every read and write of the flag takes this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import facebook.video.downloader.savefrom.fb.R;

/**
 * Binding of the image download dialog's layout (dialog_download_image): the picture, its name,
 * its size and the download and close buttons. The layout binds no expressions.
 */
public final class DialogDownloadImageBinding extends ViewDataBinding {

  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so the
   * array needs 6 slots.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ivImage, 1);
    sViewsWithIds.put(R.id.tvName, 2);
    sViewsWithIds.put(R.id.tvSize, 3);
    sViewsWithIds.put(R.id.tvDownload, 4);
    sViewsWithIds.put(R.id.ivClose, 5);
  }

  /** The picture. */
  @NonNull
  public final ImageView avatarView;

  /** The picture's name. */
  @NonNull
  public final TextView subtitleText;

  /** The picture's size. */
  @NonNull
  public final TextView actionText;

  /** The download button. */
  @NonNull
  public final TextView titleText;

  /** The close button. */
  @NonNull
  public final ImageView iconView;

  /**
   * Starts with all bits set, so the binding counts as pending until the first rebind.
   */
  public long dirtyFlags = -1L;

  public DialogDownloadImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree and stores each view whose id is listed here at its slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private DialogDownloadImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    avatarView = (ImageView) bindings[1];
    subtitleText = (TextView) bindings[2];
    actionText = (TextView) bindings[3];
    titleText = (TextView) bindings[4];
    iconView = (ImageView) bindings[5];
    ((View) bindings[0]).setTag(null);
    // The root's tag is cleared first, then setRootTag ties this binding to the root so
    // DataBindingUtil can find the binding from the view.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static DialogDownloadImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent and not attached; the caller places the root itself.
    return inflateInternal(inflater, R.layout.dialog_download_image, null, false, null);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so no change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }
}
