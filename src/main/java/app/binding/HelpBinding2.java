/*
 * Concrete help-screen binding whose constructor takes its two views ready-made. The static
 * mapViews helper runs mapBindings over a root to produce a slot array, from which a caller can
 * pick those views. sViewsWithIds puts eight view ids in slots 1 to 8, with slot 0 for the root.
 * There are no variables or observed fields, so a pass only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import facebook.video.downloader.savefrom.fb.R;

public final class HelpBinding2 extends HelpBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at 0, so hasPendingBindings returns false until invalidateAll sets it to 1.
     */
    public long mDirtyFlags;

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.helpContent, 1);
        HelpBinding2.sViewsWithIds.put(R.id.ivTopPic, 2);
        HelpBinding2.sViewsWithIds.put(R.id.tvTitle, 3);
        HelpBinding2.sViewsWithIds.put(R.id.tvDesc1, 4);
        HelpBinding2.sViewsWithIds.put(R.id.tvDesc2, 5);
        HelpBinding2.sViewsWithIds.put(R.id.tvLogin, 6);
        HelpBinding2.sViewsWithIds.put(R.id.tvPrivacyPolicy, 7);
        HelpBinding2.sViewsWithIds.put(R.id.ivCloseHelp, 8);
    }

    /**
     * Passes the given views straight to the parent; unlike the other constructors here, it does
     * not tag the root view or schedule a pass.
     */
    public HelpBinding2(final Object o, final View view, final ConstraintLayout constraintLayout, final TextView textView) {
        super(o, view, constraintLayout, textView);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }

    /** Maps the layout's views into their binding slots (the app's mapper builds this binding from them). */
    public static Object[] mapViews(androidx.databinding.DataBindingComponent component, View root) {
        // Returns nine slots, 0 for the root and 1 to 8 as listed in the static block; for
        // example, slot 3 holds the tvTitle view.
        return mapBindings(component, root, 9, null, sViewsWithIds);
    }
}
