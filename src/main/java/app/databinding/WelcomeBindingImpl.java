/*
 * Shows or hides the welcome screen's container, top picture and footer together from the model's
 * contentHidden LiveData. setViewModel sets bit 2, a change of that LiveData sets bit 1 through
 * onFieldChange, and invalidateAll sets bit 4. executeBindings takes a snapshot of the bits and
 * clears them, re-registers the observer on the current model and gives all three views one
 * visibility whenever any of those bits was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import app.ui.permission.WelcomeViewModel;

import facebook.video.downloader.savefrom.fb.R;

public final class WelcomeBindingImpl
  extends WelcomeBinding
{
  /**
   * Ids fill slots 4 to 10. Slots 1 to 3 (footer, top picture, container) come from the layout's
   * binding tags and are the views whose visibility is bound.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * All bits are set until the constructor's invalidateAll sets them to 4.
   */
  public long dirtyFlags = -1L;
  @NonNull
  public final ImageView topPicView;
  
  static
  {
    sViewsWithIds.put(R.id.ivTopPic, 4);
    sViewsWithIds.put(R.id.llWelcome, 5);
    sViewsWithIds.put(R.id.tvWelcome, 6);
    sViewsWithIds.put(R.id.tvPrivacyPolicy, 7);
    sViewsWithIds.put(R.id.tvContinue, 8);
    sViewsWithIds.put(R.id.tvLater, 9);
    sViewsWithIds.put(R.id.guideLine, 10);
  }
  
  public WelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // 11 is the root in slot 0 plus slots 1 through 10.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }
  
  private WelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, (LinearLayout)bindings[3], (TextView)bindings[8], (TextView)bindings[9], (TextView)bindings[1], (TextView)bindings[7], (TextView)bindings[6]);
    Guideline guideline = (Guideline)bindings[10];
    ImageView topPicture = (ImageView)bindings[4];
    LinearLayout welcomeLayout = (LinearLayout)bindings[5];
    containerLayout.setTag(null);
    ((ConstraintLayout)bindings[0]).setTag(null);
    // The subclass keeps the top picture in its own field because the base class has no field for
    // it and executeBindings sets its visibility.
    topPicView = ((ImageView)bindings[2]);
    topPicView.setTag(null);
    footerView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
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
    WelcomeViewModel model = viewModel;
    int visibility = 0;
    // 0x7 is the union of the LiveData, model and full-rebind bits.
    if ((flags & 0x7) != 0L)
    {
      MutableLiveData<Boolean> hiddenData;
      if (model != null) {
        hiddenData = model.contentHidden;
      } else {
        hiddenData = null;
      }
      // The observer follows the current model's contentHidden, and is removed when the model or
      // that field is null.
      updateLiveDataRegistration(0, hiddenData);
      Boolean hiddenValue;
      if (hiddenData != null) {
        hiddenValue = hiddenData.getValue();
      } else {
        hiddenValue = null;
      }
      // safeUnbox turns null into false, so without a model or value the three views stay VISIBLE
      // (0).
      boolean hidden = ViewDataBinding.safeUnbox(hiddenValue);
      // The 0x8 and 0x10 branch bits are outside the 0x7 mask and do not affect the check below.
      if ((flags & 0x7) != 0L) {
        if (hidden) {
          flags |= 0x10;
        } else {
          flags |= 0x8;
        }
      }
      // hidden views stay in the layout (INVISIBLE)
      if (hidden) {
        visibility = 4;
      }
    }
    // For example, setViewModel with contentHidden true gives flags 2 | 0x10; 2 & 7 is not 0, so
    // all three views get 4.
    if ((flags & 0x7) != 0L)
    {
      containerLayout.setVisibility(visibility);
      topPicView.setVisibility(visibility);
      footerView.setVisibility(visibility);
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
      // Overwrites any pending bits with 4, so the next pass refreshes all three views.
      dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    if (localFieldId != 0) {
      return false;
    }
    MutableLiveData liveData = (MutableLiveData)object;
    // Only fieldId 0, a change of the whole value, marks bit 1; returning true makes the base
    // class request a rebind.
    if (fieldId == 0) {
      synchronized (this)
      {
        dirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final void setViewModel(@Nullable WelcomeViewModel model)
  {
    // The model is stored before bit 2 is set, so the rebind that follows reads the new model's
    // contentHidden.
    viewModel = model;
    synchronized (this)
    {
      dirtyFlags |= 2L;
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
