/*
 * Binds a ToggleViewModel to the settings layout: busy drives the terms view's visibility, and
 * legacyMode drives the clear-cache label and button. onFieldChange (slot 0 for busy, slot 1 for
 * legacyMode), setViewModel and invalidateAll each OR a bit into dirtyFlags and trigger a rebind.
 * executeBindings takes a snapshot of the bits and clears them under the lock, re-registers
 * observers on the current model's fields and updates only the views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import callback.ClickCallback;
import app.viewmodel2.ToggleViewModel;

import facebook.video.downloader.savefrom.fb.R;

public final class SettingsBindingImpl
  extends SettingsBinding
  implements ClickCallback.ClickListener
{
  /**
   * Slots 4 to 14 come from this table. Slots 1 to 3 are filled from the layout's binding tags,
   * and slot 0 is the root.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  @NonNull
  public final ConstraintLayout clearCacheButton;
  @NonNull
  public final TextView clearCacheLabel;
  /**
   * Built once in the constructor and attached to the clear-cache button only on a full rebind.
   */
  @Nullable
  public final ClickCallback clearCacheListener;
  /**
   * All bits are set until the constructor's invalidateAll replaces them with 8.
   */
  public long dirtyFlags = -1L;
  
  static
  {
    sViewsWithIds.put(R.id.vNavBack, 4);
    sViewsWithIds.put(R.id.tvTitle, 5);
    sViewsWithIds.put(R.id.space, 6);
    sViewsWithIds.put(R.id.tvStoragePermission, 7);
    sViewsWithIds.put(R.id.tvSavePicturesDesc, 8);
    sViewsWithIds.put(R.id.tvTermsOfUse, 9);
    sViewsWithIds.put(R.id.tvPrivacyPolicy, 10);
    sViewsWithIds.put(R.id.tvCookiePolicy, 11);
    sViewsWithIds.put(R.id.tvDataOfficer, 12);
    sViewsWithIds.put(R.id.tvDataPortability, 13);
    sViewsWithIds.put(R.id.tvClearCache, 14);
  }
  
  public SettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // 15 is the root in slot 0 plus slots 1 through 14.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }
  
  private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // termsView comes from slot 3, one of the tagged slots whose visibility executeBindings sets.
    super(bindingComponent, root, (TextView)bindings[11], (TextView)bindings[12], (TextView)bindings[13], (TextView)bindings[3], (View)bindings[4]);
    Space space = (Space)bindings[6];
    TextView clearCacheText = (TextView)bindings[14];
    TextView privacyPolicyText = (TextView)bindings[10];
    TextView savePicturesDescText = (TextView)bindings[8];
    TextView storagePermissionText = (TextView)bindings[7];
    TextView termsOfUseText = (TextView)bindings[9];
    TextView titleText = (TextView)bindings[5];
    ((ScrollView)bindings[0]).setTag(null);
    clearCacheLabel = ((TextView)bindings[1]);
    // Clearing each tag removes the layout's binding marker now that the view is held in a field.
    clearCacheLabel.setTag(null);
    clearCacheButton = ((ConstraintLayout)bindings[2]);
    clearCacheButton.setTag(null);
    termsView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Created before invalidateAll so that the listener exists when the first pass attaches it.
    clearCacheListener = new ClickCallback(this);
    invalidateAll();
  }
  
  /**
   * Only fieldId 0, a change of the whole value, marks the busy bit; returning true makes the base
   * class request a rebind.
   */
  public final boolean onLiveDataChanged(int fieldId)
  {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this)
    {
      dirtyFlags |= 1L;
      return true;
    }
  }
  
  @Override
  protected final void executeBindings()
  {
    long flags;
    synchronized (this)
    {
      flags = dirtyFlags;
      dirtyFlags = 0L;
    }
    ToggleViewModel model = viewModel;
    int clearCacheVisibility = 0;
    int termsVisibility;
    // flag bits: 1 busy, 2 legacyMode, 4 view model, 8 full rebind
    if ((15L & flags) != 0L)
    {
      // 0xD covers busy, view model and full rebind. For example, a legacyMode-only change gives
      // flags 2, and 2 & 0xD is 0, so busy is not re-read and the check at the end leaves the
      // terms view alone.
      if ((flags & 0xD) != 0L)
      {
        MutableLiveData<Boolean> busyData;
        if (model != null) {
          busyData = model.busy;
        } else {
          busyData = null;
        }
        // Re-registering slot 0 moves the observer to the current model's LiveData, or drops it
        // when the model or its busy field is null.
        updateLiveDataRegistration(0, busyData);
        Boolean busyValue;
        if (busyData != null) {
          busyValue = busyData.getValue();
        } else {
          busyValue = null;
        }
        // safeUnbox turns null into false, so a missing model or value treats the screen as not
        // busy.
        boolean busy = ViewDataBinding.safeUnbox(busyValue);
        // The 0x40 and 0x80 branch bits lie outside the 0xD and 0xE masks, so they do not change
        // which views update below.
        long busyFlags = flags;
        if ((flags & 0xD) != 0L) {
          if (busy) {
            busyFlags = flags | 0x80;
          } else {
            busyFlags = flags | 0x40;
          }
        }
        // true makes the terms view VISIBLE (0) and false makes it GONE (8).
        if (busy) {
          termsVisibility = 0;
        } else {
          termsVisibility = 8;
        }
        flags = busyFlags;
      }
      else
      {
        termsVisibility = 0;
      }
      // 0xE covers legacyMode, view model and full rebind; busy alone (flags 1 or 0x41) skips this
      // block.
      if ((flags & 0xE) != 0L)
      {
        ObservableBoolean legacyModeField;
        if (model != null) {
          legacyModeField = model.legacyMode;
        } else {
          legacyModeField = null;
        }
        // Slot 1 follows the ObservableBoolean; a null model removes the registration.
        updateRegistration(1, legacyModeField);
        boolean legacyMode;
        if (legacyModeField != null) {
          legacyMode = legacyModeField.get();
        } else {
          legacyMode = false;
        }
        long legacyFlags = flags;
        if ((flags & 0xE) != 0L) {
          if (legacyMode) {
            legacyFlags = flags | 0x20;
          } else {
            legacyFlags = flags | 0x10;
          }
        }
        flags = legacyFlags;
        // A null flag reads as false, which removes the label and button with GONE (8).
        if (legacyMode) {
          clearCacheVisibility = 0;
        } else {
          clearCacheVisibility = 8;
        }
      }
    }
    else
    {
      termsVisibility = 0;
    }
    // For example, a busy-only change gives flags 0x41 or 0x81; masked with 0xE that is 0, so the
    // clear-cache views keep their state.
    if ((flags & 0xE) != 0L)
    {
      clearCacheLabel.setVisibility(clearCacheVisibility);
      clearCacheButton.setVisibility(clearCacheVisibility);
    }
    // Only bit 8, set by invalidateAll, attaches the listener, so this happens on the first pass
    // and after each later invalidateAll.
    if ((flags & 0x8) != 0L) {
      clearCacheButton.setOnClickListener(clearCacheListener);
    }
    if ((flags & 0xD) != 0L) {
      termsView.setVisibility(termsVisibility);
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      // Overwrites any pending bits with 8, which lies in both masks, so every bound view is
      // refreshed.
      dirtyFlags = 8L;
    }
    requestRebind();
  }
  
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Local field ids match the registrations in executeBindings: 0 for busy and 1 for legacyMode.
    if (localFieldId != 0)
    {
      if (localFieldId != 1) {
        return false;
      }
      ObservableBoolean legacyModeField = (ObservableBoolean)object;
      // Only fieldId 0, a change of the whole value, counts; other property ids return false, so
      // no rebind follows.
      if (fieldId == 0) {
        synchronized (this)
        {
          dirtyFlags |= 2L;
          return true;
        }
      }
      return false;
    }
    else
    {
      MutableLiveData liveData = (MutableLiveData)object;
      return onLiveDataChanged(fieldId);
    }
  }
  
  @Override
  public final void setViewModel(@Nullable ToggleViewModel model)
  {
    // The model is stored before bit 4 is set, and bit 4 lies in both masks, so the next pass
    // re-reads and re-registers both fields from the new model.
    viewModel = model;
    synchronized (this)
    {
      dirtyFlags |= 4L;
    }
    notifyChange();
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}
