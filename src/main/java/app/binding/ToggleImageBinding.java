/*
 * Binds a ConstraintLayout root and one ImageView, which is found by its layout tag because no id
 * map is given. The image is driven through Api24Installer.setVisible from the
 * ObservableField<Boolean> in vm. setVm sets bit 2 and rebinds. executeBindings registers vm as
 * observed field 0, so later value changes arrive in onFieldChange, set bit 1 and rebind again.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import util.Api24Installer;

public final class ToggleImageBinding extends app.binding.ImageBinding  {

    public ToggleImageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots with a null id map: the root and the tagged image view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }
    private ToggleImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View view,  Object[] bindings) {
        super(bindingComponent, view
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the image's lookup tag once mapping has found it.
        imageView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(facebook.video.downloader.savefrom.fb.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 4 marks a full rebind and lies inside the 0x7 mask, so the first pass
                // applies visibility even without a vm.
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
        switch (localFieldId) {
            case 0 :
                return onChangeVm((androidx.databinding.ObservableField) object, switch_0);
        }
        return false;
    }
    /**
     * Property id 0 means the field's value changed; returning true makes ViewDataBinding schedule
     * a rebind.
     */
    private boolean onChangeVm(androidx.databinding.ObservableField Vm, int fieldId) {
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
    public void setVm(@Nullable androidx.databinding.ObservableField<Boolean> vm) {
        // A null vm is accepted; the next pass unregisters field 0 and passes true.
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
        boolean getValueLiveData = false;
        androidx.databinding.ObservableField<Boolean> vmField = vm;

        // Mask 0x7 covers the field bit 1, the vm bit 2 and the rebind bit 4, so any of them
        // refreshes visibility.
        if ((dirtyFlags & 0x7L) != 0) {
                // Registering on every pass moves the listener to the current ObservableField.
                updateRegistration(0, vmField);
                // The value is negated: null or false gives true, and true gives false. For
                // example, a vm holding true calls setVisible with false.
                getValueLiveData = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(vmField != null ? vmField.get() : null));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            Api24Installer.setVisible(this.imageView, getValueLiveData);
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
