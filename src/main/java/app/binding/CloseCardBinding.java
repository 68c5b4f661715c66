/*
 * Binds a card whose restore text is shown or hidden by a LiveData<Boolean> held in vm. setVm
 * stores the LiveData, sets dirty bit 2 and requests a rebind. executeBindings then registers it
 * as observed field 0, so later value changes come back through onFieldChange, set bit 1 and
 * rebind again. The text is VISIBLE only when the value unboxes to true.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public final class CloseCardBinding extends app.binding.ComposeCardBaseBinding  {

    @Nullable
    public static final android.util.SparseIntArray VIEW_ID_MAP = new android.util.SparseIntArray();
    static {
        // Slots 2 to 4 are found by id, and the super call below takes its casts from these
        // indexes.
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.content_cv, 2);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.title_cl, 3);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.close_aciv, 4);
    }

    public CloseCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots; restoreText at index 1 has no view id entry and is tagged instead.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_ID_MAP));
    }
    private CloseCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View view,  Object[] bindings) {
        // Arguments go in the order close icon (slot 4), compose view (2), restore text (1), card
        // layout (3), which follows ComposeCardBaseBinding's constructor rather than slot order.
        super(bindingComponent, view
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Clears the restore text's lookup tag once mapping has found it, as is done for the root
        // above.
        restoreText.setTag(null);
        view.setTag(facebook.video.downloader.savefrom.fb.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 4 marks a full rebind and lies inside the 0x7 mask in executeBindings, so
                // the first pass sets visibility even when no vm has been given.
                flag_1 = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (flag_1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int switch_0) {
        // Field 0 is the vm LiveData registered in executeBindings; no other id is registered
        // here, so every other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((androidx.lifecycle.LiveData) object, switch_0);
        }
        return false;
    }
    /**
     * Returning true records the change in bit 1 and lets ViewDataBinding schedule a rebind;
     * returning false drops the event.
     */
    private boolean onChangeVm(androidx.lifecycle.LiveData Vm, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        flag_1 |= 1;
                }
                return true;
            }
        }
        return false;
    }



    @Override
    public void setVm(@Nullable androidx.lifecycle.LiveData<Boolean> vm) {
        // A null vm is accepted; the next pass then unregisters field 0 and hides the text.
        this.vm = vm;
        synchronized(this) {
            flag_1 |= 2;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a change that arrives mid-pass
            // sets fresh bits and gets its own pass.
            dirtyFlags = flag_1;
            flag_1 = 0;
        }
        int vmValueGoneViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<Boolean> vmLiveData = vm;

        // Mask 0x7 means a field change, a new vm (bit 2) or a full rebind all recompute visibility.
        if ((dirtyFlags & 0x7L) != 0) {
                // Registering on every pass moves the observer to the current LiveData and drops
                // the previous one.
                updateLiveDataRegistration(0, vmLiveData);
                // A missing vm or value unboxes to false, which hides the restore text.
                boolean androidxDatabindingViewDataBindingSafeUnboxVmValue = ViewDataBinding.safeUnbox(vmLiveData != null ? vmLiveData.getValue() : null);
                // Bits 0x10 and 0x8 are written only into the local dirtyFlags copy; flag_1 itself
                // is left untouched.
                if((dirtyFlags & 0x7L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmValue) {
                        dirtyFlags |= 0x10L;
                    }
                    else {
                        dirtyFlags |= 0x8L;
                    }
                }
                // hidden when the value unboxes to false
                if (!androidxDatabindingViewDataBindingSafeUnboxVmValue) {
                    // Otherwise the value stays 0, View.VISIBLE.
                    vmValueGoneViewVISIBLEViewGONE = View.GONE;
                }
        }
        // Example: setVm with a LiveData holding true sets bit 2. Here 2 & 0x7 is non-zero and the
        // value unboxes to true, so the text is set to VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.restoreText.setVisibility(vmValueGoneViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public long flag_1 = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}
