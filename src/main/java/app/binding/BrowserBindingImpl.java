/*
 * Concrete binding for the browser layout. It locates each view once at construction, hands the
 * views to BrowserBinding and keeps a one-bit dirty state, since the layout has no binding
 * expressions. The public constructor runs mapBindings to fill a 14-slot array, with slot 0 the
 * root and slots 1 to 13 the views listed in sViewsWithIds. The private constructor then casts
 * each slot to its field type. invalidateAll marks the binding dirty and asks for a rebind, and
 * executeBindings clears the flag and forwards to the binding of the inflated view stub, if there
 * is one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import facebook.video.downloader.savefrom.fb.R;

public final class BrowserBindingImpl extends BrowserBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; the slot numbers decide which cast
        // in the private constructor reads which view, so the two must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llBottomAction, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.ivForward, 3);
        sViewsWithIds.put(R.id.ivRefresh, 4);
        sViewsWithIds.put(R.id.ivGoHome, 5);
        sViewsWithIds.put(R.id.llNetworkError, 6);
        sViewsWithIds.put(R.id.tvRefresh, 7);
        sViewsWithIds.put(R.id.topBar, 8);
        sViewsWithIds.put(R.id.tvWebSite, 9);
        sViewsWithIds.put(R.id.vAnchor, 10);
        sViewsWithIds.put(com.alex.max.R.id.progressBar, 11);
        sViewsWithIds.put(R.id.viewStub, 12);
        sViewsWithIds.put(R.id.fabDump, 13);
    }

    public BrowserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private BrowserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.synerix.android.fbdownloader.ui.view.AnimProgressBar) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[12])
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Links the stub proxy to this binding, so that once the stub inflates, its child binding
        // is attached to this one and is returned by getBinding.
        this.viewStubProxy.setContainingBinding(this);
        // Stores this binding on the root view under R.id.dataBinding so the runtime can later
        // find it from the view.
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones starting value with the single flag, so the first pending-bindings
        // pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses; any nonzero value means bindings are
                // pending.
                mDirtyFlags = 1l;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are ever registered, so no field change can call for a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings report false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
        // the inflated stub layout has its own binding, run it as well
        if (this.viewStubProxy.getBinding() != null) {
            this.viewStubProxy.getBinding().executePendingBindings();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}
