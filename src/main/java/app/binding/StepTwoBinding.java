/*
 * Binds a step layout by mapping three view ids and passing the btnStep2 Button from slot 3 up as
 * actionButton. Before construction finishes, it checks that the included layout in slot 1, when
 * present, holds ivDl, ivPic1 and space. If one is missing, it throws a NullPointerException
 * naming the first absent one. After that it behaves like a binding with no variables.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.viewbinding.ViewBindings;

/**
 * 第二步的布局 */
public final class StepTwoBinding extends app.binding.StepTwoBaseBinding  {

    @Nullable
    public static final android.util.SparseIntArray VIEW_ID_MAP = new android.util.SparseIntArray();
    static {
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.includeStep2, 1);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.tvStep2, 2);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.btnStep2, 3);
    }

    public StepTwoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three mapped ids. tvStep2 in slot 2 is found but not kept.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_ID_MAP));
    }
    private StepTwoBinding(androidx.databinding.DataBindingComponent bindingComponent, View view,  Object[] bindings) {
        super(bindingComponent, view
            , (android.widget.Button) bindings[3]
            );
        // The included step layout must contain all of its required child views
        Object includeStep2 = bindings[1];
        // The labeled block lets a full match break out past the throw. If slot 1 is null, the
        // check is skipped.
        check: {
            if (includeStep2 != null) {
                View includeView = (View) includeStep2;
                // missingId always holds the id about to be checked, so a failure reports the
                // first absent view. For example, if ivDl is found but ivPic1 is absent, the
                // message names ivPic1.
                int missingId = facebook.video.downloader.savefrom.fb.R.id.ivDl;
                if ((ImageView) ViewBindings.findChildViewById(includeView, facebook.video.downloader.savefrom.fb.R.id.ivDl) != null) {
                    missingId = facebook.video.downloader.savefrom.fb.R.id.ivPic1;
                    if ((ImageView) ViewBindings.findChildViewById(includeView, facebook.video.downloader.savefrom.fb.R.id.ivPic1) != null) {
                        missingId = facebook.video.downloader.savefrom.fb.R.id.space;
                        if ((Space) ViewBindings.findChildViewById(includeView, facebook.video.downloader.savefrom.fb.R.id.space) != null) {
                            // This cast requires the included root to be a ConstraintLayout, or a
                            // ClassCastException is thrown.
                            ConstraintLayout includeRoot = (ConstraintLayout) includeView;
                            break check;
                        }
                    }
                }
                // getResourceName gives the full package:type/entry name used in the message.
                String resourceName = includeView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(facebook.video.downloader.savefrom.fb.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only marker, and executeBindings clears it.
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
        return false;
    }


    @Override
    protected final void executeBindings() {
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
