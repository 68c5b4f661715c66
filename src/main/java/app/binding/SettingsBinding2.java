/*
 * Concrete settings binding that maps twenty view ids into slots 1 to 20 of a 21-entry array, with
 * slot 0 for the root ConstraintLayout. The private constructor passes eleven of the slots to the
 * parent by position, clears the root's tag, registers itself on the root under R.id.dataBinding
 * and schedules a first pass. There are no variables or observed fields, so executeBindings only
 * clears the dirty flags. hasPendingBindings is true only between invalidateAll and that pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import facebook.video.downloader.savefrom.fb.R;

public final class SettingsBinding2 extends SettingsBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * All bits are set at construction; the constructor's invalidateAll replaces them with 1.
     */
    public long mDirtyFlags = -1L;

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

    /**
     * Returns false for any id because this binding registers nothing for observation.
     */
    @Override
    protected final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.clNotification, 1);
        // Slot numbers index the mapBindings array and are grouped per row; for example, the
        // notification row's container, icon, label and switch take slots 1 to 4.
        SettingsBinding2.sViewsWithIds.put(R.id.ivNotification, 2);
        SettingsBinding2.sViewsWithIds.put(R.id.tvNotification, 3);
        SettingsBinding2.sViewsWithIds.put(R.id.switchNotification, 4);
        SettingsBinding2.sViewsWithIds.put(R.id.clQuickDownload, 5);
        SettingsBinding2.sViewsWithIds.put(R.id.ivQuickDownload, 6);
        SettingsBinding2.sViewsWithIds.put(R.id.tvQuickDownload, 7);
        SettingsBinding2.sViewsWithIds.put(R.id.switchQuickDownload, 8);
        SettingsBinding2.sViewsWithIds.put(R.id.clLanguage, 9);
        SettingsBinding2.sViewsWithIds.put(R.id.ivLanguage, 10);
        SettingsBinding2.sViewsWithIds.put(R.id.tvLanguage, 11);
        SettingsBinding2.sViewsWithIds.put(R.id.tvSelectedLanguage, 12);
        SettingsBinding2.sViewsWithIds.put(R.id.clFeedback, 13);
        SettingsBinding2.sViewsWithIds.put(R.id.ivFeedback, 14);
        SettingsBinding2.sViewsWithIds.put(R.id.tvFeedback, 15);
        SettingsBinding2.sViewsWithIds.put(R.id.tvCancelSubscription, 16);
        SettingsBinding2.sViewsWithIds.put(R.id.tvPrivacyPolicy, 17);
        SettingsBinding2.sViewsWithIds.put(R.id.tvHowToDownload, 18);
        SettingsBinding2.sViewsWithIds.put(R.id.btnDebug, 19);
        SettingsBinding2.sViewsWithIds.put(R.id.tvVersion, 20);
    }

    public SettingsBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
        // 21 is one past the highest slot, 20, which holds tvVersion.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, null, sViewsWithIds));
    }

    // The mapped views are needed as arguments of the superclass constructor.
    private SettingsBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // Positional casts must match the static block: the first argument, the debug button, is
        // slot 19, and the notification switch is slot 4.
        super(bindingComponent, view, (Button) bindings[19], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[5], (SwitchCompat) bindings[4], (SwitchCompat) bindings[8], (TextView) bindings[16], (TextView) bindings[18], (TextView) bindings[17], (TextView) bindings[12], (TextView) bindings[20]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}
