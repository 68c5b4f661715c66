/*
 * Adds the link tab's view-id table and view-model setter to MainContentBinding. Pending work is
 * one long of dirty bits: setViewModel and invalidateAll set bits and request a rebind,
 * executeBindings zeroes them, and hasPendingBindings reports whether any remain. Every read and
 * write of the bits holds the binding's own lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;
import com.synerix.android.fbdownloader.ui.view.banner.Banner;

import app.binding.MainContentBinding;
import app.viewmodel.ProStatusViewModel;
import facebook.video.downloader.savefrom.fb.R;

/**
 * Binding of the link tab's layout (link_download_fragment); the app's mapper maps the views and
 * builds it. The layout binds no expressions, so a rebind only clears the dirty flags.
 */
public final class LinkDownloadBinding extends MainContentBinding {

  /**
   * Each entry maps a view id to its slot in the array mapViews returns; the slots here run 4 to
   * 14, within the 15 it asks for.
   */
  @Nullable
  public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static {
    VIEWS_WITH_IDS.put(R.id.etLink, 4);
    VIEWS_WITH_IDS.put(R.id.ivClearText, 5);
    VIEWS_WITH_IDS.put(R.id.guideLine, 6);
    VIEWS_WITH_IDS.put(R.id.tvPasteLink, 7);
    VIEWS_WITH_IDS.put(R.id.tvDownload, 8);
    VIEWS_WITH_IDS.put(R.id.cvPremium, 9);
    VIEWS_WITH_IDS.put(R.id.adContainer, 10);
    VIEWS_WITH_IDS.put(R.id.ivPremium, 11);
    VIEWS_WITH_IDS.put(R.id.tvPremium, 12);
    VIEWS_WITH_IDS.put(R.id.tvPremiumDesc, 13);
    VIEWS_WITH_IDS.put(R.id.ivPremiumArrow, 14);
  }

  /**
   * -1 sets every bit, so a new binding reports pending work until its first executeBindings.
   */
  public long dirtyFlags = -1L;

  public LinkDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      BannerAdContainer adContainer, ConstraintLayout rootLayout, EditText searchInput, Banner banner,
      ImageView emptyIcon, RecyclerView itemList, NestedScrollView scrollView, TextView titleText,
      TextView emptyText, TextView footerText) {
    super(bindingComponent, root, adContainer, rootLayout, searchInput, banner, emptyIcon, itemList,
        scrollView, titleText, emptyText, footerText);
  }

  @Override
  public void setViewModel(@Nullable ProStatusViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 1 records the view-model change; requestRebind schedules the pass that clears it.
      dirtyFlags |= 1L;
    }
    notifyChange();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The screens set the variables through the typed setters; no BR ids are generated.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is bound, so a field change never forces a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value is enough for hasPendingBindings to report work until the next pass.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  /** Maps the layout's views into their binding slots (the app's mapper builds this binding from them). */
  public static Object[] mapViews(@Nullable DataBindingComponent component, @NonNull View root) {
    // 15 is the slot count, one more than the highest index in the table.
    return mapBindings(component, root, 15, null, VIEWS_WITH_IDS);
  }
}
