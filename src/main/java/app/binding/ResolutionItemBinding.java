/*
 * Binds an item layout with a ConstraintLayout root by mapping four view ids into slots 1 to 4 and
 * handing all four to ResolutionItemBaseBinding. It has no variables or observed fields, so the
 * dirty bit set by invalidateAll is simply cleared by executeBindings.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public final class ResolutionItemBinding extends app.binding.ResolutionItemBaseBinding  {

    /**
     * The indexes here decide which slot each typed field reads in the constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray VIEW_ID_MAP = new android.util.SparseIntArray();
    static {
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.ivIcon, 1);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.tvResolution, 2);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.tvVideoSize, 3);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.ivDownload, 4);
    }

    public ResolutionItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_ID_MAP));
    }
    private ResolutionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view,  Object[] bindings) {
        // downloadIcon comes from slot 4 and iconView from slot 1, so the casts depend on the
        // index map above.
        super(bindingComponent, view
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be recovered from the view.
        view.setTag(facebook.video.downloader.savefrom.fb.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only marker; hasPendingBindings checks only for non-zero.
                flag_1 = 1;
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
        // No observables are registered, so every change is ignored.
        return false;
    }


    @Override
    protected final void executeBindings() {
        // Nothing is bound; clearing the flag ends the pending state.
        synchronized(this) {
            flag_1 = 0;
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
