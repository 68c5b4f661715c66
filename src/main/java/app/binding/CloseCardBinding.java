package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Card binding whose title visibility follows one observed value at local field 0.
 */
public final class CloseCardBinding extends app.binding.ComposeCardBaseBinding  {

    @Nullable
    public static final android.util.SparseIntArray VIEW_ID_MAP = new android.util.SparseIntArray();
    static {
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.content_cv, 2);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.title_cl, 3);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.close_aciv, 4);
    }

    public CloseCardBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root) {
        // Five slots; titleText at index 1 has no view id entry and is tagged instead.
        this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 5, null, VIEW_ID_MAP));
    }
    private CloseCardBinding(androidx.databinding.f_2 bindingComponent, View view,  Object[] bindings) {
        super(bindingComponent, view
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        titleText.setTag(null);
        view.setTag(facebook.video.downloader.savefrom.fb.R.id.dataBinding, this);
        p();
    }

    @Override
    public final void p() {
        synchronized(this) {
                // Bit 4 forces a full rebind; field changes add bit 1.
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
                return onChangeVm((androidx.lifecycle.LiveData) object, switch_0);
        }
        return false;
    }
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
    public final void g() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = flag_1;
            flag_1 = 0;
        }
        int vmValueGoneViewVISIBLEViewGONE = 0;

        // Mask 0x7 means a field change, bit 2 or a full rebind all recompute visibility.
        if ((dirtyFlags & 0x7L) != 0) {
                A(0, null);
                // y(null) unboxes a missing value, so the title's visibility is taken from that
                // default.
                boolean androidxDatabindingViewDataBindingSafeUnboxVmValue = ViewDataBinding.y(null);
                if((dirtyFlags & 0x7L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmValue) {
                        // Bits 0x10 and 0x8 record which branch was taken but fall outside the 0x7
                        // mask and are not read again.
                        dirtyFlags |= 0x10L;
                    }
                    else {
                        dirtyFlags |= 0x8L;
                    }
                }
                // hidden when the value unboxes to false
                if (!androidxDatabindingViewDataBindingSafeUnboxVmValue) {
                    // 8 is View.GONE; otherwise the value stays 0, View.VISIBLE.
                    vmValueGoneViewVISIBLEViewGONE = 8;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.titleText.setVisibility(vmValueGoneViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public long flag_1 = 0xffffffffffffffffL;
}
