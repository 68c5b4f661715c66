package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import databind.ViewBindAdapters;

/**
 * Binding that shows or hides toggleImageView from a single observed field at local id 0.
 */
public final class ToggleImageBinding extends app.binding.ImageBinding  {

    public ToggleImageBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root) {
        // Two slots: the root at index 0 and the image view at index 1.
        this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 2, null, null));
    }
    private ToggleImageBinding(androidx.databinding.f_2 bindingComponent, View view,  Object[] bindings) {
        super(bindingComponent, view
            , (android.widget.ImageView) bindings[1]
            );
        toggleImageView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(facebook.video.downloader.savefrom.fb.R.id.dataBinding, this);
        p();
    }

    @Override
    public final void p() {
        synchronized(this) {
                // Bit 4 marks a full rebind; bit 1 marks a change of the observed field.
                flag_1 = 4;
        }
        v();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (flag_1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean t(int localFieldId, int switch_0, Object object) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 is observed; any other id reports no change.
                return onChangeVm((androidx.databinding.i_2) object, switch_0);
        }
        return false;
    }
    private boolean onChangeVm(androidx.databinding.i_2 Vm, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Sets bit 1 so the next g() reapplies visibility.
                        flag_1 |= 1;
                }
                return true;
            }
        }
        return false;
    }



    @Override
    public final void g() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = flag_1;
            flag_1 = 0;
        }
        boolean getValueLiveData = false;

        // Mask 0x7 covers the field bit 1, bit 2 and the rebind bit 4, so any of them refreshes
        // visibility.
        if ((dirtyFlags & 0x7L) != 0) {
                B(0, null);
                getValueLiveData = ViewDataBinding.y(!ViewDataBinding.y(null));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindAdapters.setVisible(this.toggleImageView, getValueLiveData);
        }
    }
    // dirty flag
    public long flag_1 = 0xffffffffffffffffL;
}
