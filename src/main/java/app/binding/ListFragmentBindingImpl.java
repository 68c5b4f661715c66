/*
 * Keeps the list screen's views in step with four observables of a DownloadViewModel: a LiveData
 * for visibility and ObservableFields for enabled, title and status. Each source owns one bit of
 * mDirtyFlags, as do the model itself and invalidateAll. setViewState and the onFieldChange
 * callbacks set bits, and executeBindings snapshots and clears them. It then re-reads only the
 * sources whose own, model or full-refresh bit is set, re-registers listeners for those slots and
 * pushes the values to the views. Visibility goes through Api24Installer.bindVisibility and text
 * through TextBindingAdapters.setText.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;
import com.synerix.android.fbdownloader.ui.view.RtlCompatImageView;

import adapters.TextBindingAdapters;
import util.Api24Installer;
import downloads.DownloadViewModel;
import facebook.video.downloader.savefrom.fb.R;

public final class ListFragmentBindingImpl extends ListFragmentBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 to 8 are absent from this map, so mapBindings fills them from the views' binding
    // tags; the 13 slots cover the root plus indices 1 to 12.
    sViewsWithIds.put(R.id.clHeader, 9);
    sViewsWithIds.put(R.id.adContainer, 10);
    sViewsWithIds.put(R.id.rvList, 11);
    sViewsWithIds.put(R.id.ivEmpty, 12);
  }

  /**
   * Views with no id that still receive visibility or text from executeBindings; they are held
   * here because the base class has no field for them.
   */
  @NonNull
  public final TextView mboundView2;

  @NonNull
  public final TextView mboundView3;

  @NonNull
  public final TextView mboundView8;

  public ListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private ListFragmentBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root
        , (BannerAdContainer) bindings[10]
        , (ConstraintLayout) bindings[7]
        , (RtlCompatImageView) bindings[1]
        , (RtlCompatImageView) bindings[4]
        , (ImageView) bindings[6]
        , (ImageView) bindings[5]
        , (RecyclerView) bindings[11]
    );
    // mapBindings has already read the binding tags, so they are cleared from each bound view.
    this.contentLayout.setTag(null);
    this.ivPrimary.setTag(null);
    this.ivSecondary.setTag(null);
    this.ivTertiary.setTag(null);
    this.ivQuaternary.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView8 = (TextView) bindings[8];
    this.mboundView8.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // 0x20 is the invalidateAll bit, and every mask in executeBindings includes it, so one call
      // re-reads all four sources and refreshes every bound view.
      mDirtyFlags = 0x20l;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setViewState(@Nullable DownloadViewModel viewState) {
    // Bit 0x10 is part of all four masks, so a new model re-reads every source and moves all four
    // listener registrations onto its observables.
    this.viewState = viewState;
    synchronized (this) {
      mDirtyFlags |= 0x10l;
    }
    // The binding is itself observable, so notifyChange tells its own listeners that its
    // properties changed.
    notifyChange();
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
    // executeBindings. fieldId 0 means the whole value changed, and only that case marks the slot
    // dirty and returns true to request a rebind. For example, a status change arrives as slot 3
    // with fieldId 0 and sets bit 0x8.
    switch (localFieldId) {
      case 0:
        return onChangeViewStateVisibleObservable(fieldId);
      case 1:
        return onChangeViewStateEnabledObservable(fieldId);
      case 2:
        return onChangeViewStateTitleObservable(fieldId);
      case 3:
        if (fieldId == 0) {
          synchronized (this) {
            mDirtyFlags |= 0x8l;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  /**
   * Sets bit 0x1, which executeBindings tests through mask 0x31.
   */
  public final boolean onChangeViewStateVisibleObservable(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1l;
        return true;
      }
    }
    return false;
  }

  public final boolean onChangeViewStateEnabledObservable(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2l;
        return true;
      }
    }
    return false;
  }

  public final boolean onChangeViewStateTitleObservable(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4l;
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    // Snapshotting and clearing under the lock means a change arriving during this pass sets a
    // fresh bit and causes another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<Boolean> viewStateVisibleObservable = null;
    ObservableField viewStateEnabledObservable = null;
    ObservableField viewStateTitleObservable = null;
    ObservableField viewStateStatusObservable = null;
    // These defaults apply when the model is missing: with viewState null every source stays null,
    // safeUnbox turns null into false, and the negated values become true.
    boolean viewStateVisibleObservableGet = false;
    boolean notViewStateVisibleObservableGet = false;
    boolean viewStateEnabledObservableGet = false;
    boolean notViewStateEnabledObservableGet = false;
    String viewStateTitleObservableGet = null;
    boolean viewStateStatusObservableGet = false;
    DownloadViewModel viewState = this.viewState;

    // 0x3f covers all six bits. Each inner test pairs one source bit with 0x10 and 0x20; for
    // example, 0x31 means visibility changed, a new model was set, or everything was invalidated.
    if ((dirtyFlags & 0x3fl) != 0) {
      if ((dirtyFlags & 0x31l) != 0) {
        if (viewState != null) {
          viewStateVisibleObservable = viewState.visibleObservable;
        }
        // Re-registering slot 0 moves the listener from any earlier LiveData to the current one,
        // or to nothing when the model is null.
        updateLiveDataRegistration(0, viewStateVisibleObservable);

        viewStateVisibleObservableGet = ViewDataBinding.safeUnbox(
            viewStateVisibleObservable != null ? viewStateVisibleObservable.getValue() : null);
        notViewStateVisibleObservableGet = ViewDataBinding.safeUnbox(
            !viewStateVisibleObservableGet);
      }
      if ((dirtyFlags & 0x32l) != 0) {
        if (viewState != null) {
          viewStateEnabledObservable = viewState.enabledObservable;
        }
        // Slots 1 to 3 use updateRegistration because these sources are ObservableFields rather
        // than LiveData.
        updateRegistration(1, viewStateEnabledObservable);

        viewStateEnabledObservableGet = ViewDataBinding.safeUnbox(
            viewStateEnabledObservable != null ? (Boolean) viewStateEnabledObservable.get() : null);
        notViewStateEnabledObservableGet = ViewDataBinding.safeUnbox(
            !viewStateEnabledObservableGet);
      }
      if ((dirtyFlags & 0x34l) != 0) {
        if (viewState != null) {
          viewStateTitleObservable = viewState.titleObservable;
        }
        updateRegistration(2, viewStateTitleObservable);

        // A null title field leaves the text null, and that null is passed on to setText as it is.
        if (viewStateTitleObservable != null) {
          viewStateTitleObservableGet = (String) viewStateTitleObservable.get();
        }
      }
      if ((dirtyFlags & 0x38l) != 0) {
        if (viewState != null) {
          viewStateStatusObservable = viewState.statusObservable;
        }
        updateRegistration(3, viewStateStatusObservable);

        viewStateStatusObservableGet = ViewDataBinding.safeUnbox(
            viewStateStatusObservable != null ? (Boolean) viewStateStatusObservable.get() : null);
      }
    }
    // View updates come after all reads, each guarded by the same mask as its read, so a view is
    // touched only when its source could have changed.
    if ((dirtyFlags & 0x32l) != 0) {
      Api24Installer.bindVisibility(this.contentLayout, viewStateEnabledObservableGet);
      Api24Installer.bindVisibility(this.ivTertiary, notViewStateEnabledObservableGet);
    }
    // Worked case: if the LiveData holds true, ivSecondary, ivQuaternary and mboundView2 get true
    // while ivPrimary and mboundView3 get false; an unset value counts as false and reverses this.
    if ((dirtyFlags & 0x31l) != 0) {
      Api24Installer.bindVisibility(this.ivPrimary, notViewStateVisibleObservableGet);
      Api24Installer.bindVisibility(this.ivSecondary, viewStateVisibleObservableGet);
      Api24Installer.bindVisibility(this.ivQuaternary, viewStateVisibleObservableGet);
      Api24Installer.bindVisibility(this.mboundView2, viewStateVisibleObservableGet);
      Api24Installer.bindVisibility(this.mboundView3, notViewStateVisibleObservableGet);
    }
    if ((dirtyFlags & 0x34l) != 0) {
      TextBindingAdapters.setText(this.mboundView2, viewStateTitleObservableGet);
    }
    if ((dirtyFlags & 0x38l) != 0) {
      // Status affects only mboundView8, which receives false when status is false or unset.
      Api24Installer.bindVisibility(this.mboundView8, viewStateStatusObservableGet);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffl;
  /* flag mapping
      flag 0 (0x1l): viewState.visibleObservable
      flag 1 (0x2l): viewState.enabledObservable
      flag 2 (0x4l): viewState.titleObservable
      flag 3 (0x8l): viewState.statusObservable
      flag 4 (0x10l): viewState
      flag 5 (0x20l): invalidateAll
  flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}
