/*
 * Binds the card ad layout by walking the inflated hierarchy once at construction and collecting
 * the views at the slots listed in viewIdIndex. Those views go to AbstractCardAdBinding. No
 * variables or observable fields exist, so the update cycle only tracks a dirty flag:
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it without touching any
 * view. The instance is also stored as a tag on the root view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import facebook.video.downloader.savefrom.fb.R;

public final class CardAdBinding extends AbstractCardAdBinding {

    /**
     * Maps each layout id to its slot in the array that mapBindings returns. Slot 0 is left for
     * the layout root, so slots 1 to 22 are used and the array size passed below is 23. A new view
     * needs a new slot and a larger size.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex;


    /**
     * Starts at -1, so hasPendingBindings already reports true before the constructor's
     * invalidateAll runs; only 0 means nothing is pending.
     */
    public long pendingBindFlags = -1;

    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.clBack, 1);
        viewIdIndex.put(R.id.bgIcon, 2);
        viewIdIndex.put(R.id.tvTips, 3);
        viewIdIndex.put(R.id.tvName, 4);
        viewIdIndex.put(R.id.ivGo, 5);
        viewIdIndex.put(R.id.spaceTop, 6);
        viewIdIndex.put(R.id.cardView, 7);
        viewIdIndex.put(R.id.ivLabel, 8);
        viewIdIndex.put(R.id.nativeContent, 9);
        viewIdIndex.put(R.id.flIcon, 10);
        viewIdIndex.put(R.id.adIcon, 11);
        viewIdIndex.put(R.id.tvAdTitle, 12);
        viewIdIndex.put(R.id.tvRate, 13);
        viewIdIndex.put(R.id.spaceGap1, 14);
        viewIdIndex.put(R.id.cvMedia, 15);
        viewIdIndex.put(R.id.flMedia, 16);
        viewIdIndex.put(R.id.vvMedia, 17);
        viewIdIndex.put(R.id.ivMedia, 18);
        viewIdIndex.put(R.id.vContent, 19);
        viewIdIndex.put(R.id.spaceGap2, 20);
        viewIdIndex.put(R.id.tvAdDesc, 21);
        viewIdIndex.put(R.id.tvAdBtn, 22);
    }

    public CardAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, viewIdIndex));
    }

    private CardAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] views) {
        // Casts go by slot, not by field name: for example rateText receives slot 4 (R.id.tvName)
        // and tagText receives slot 13 (R.id.tvRate). A view of another type at any slot throws
        // ClassCastException here.
        super(bindingComponent, root, (ShapeableImageView) views[11], (ShapeableImageView) views[2], (CardView) views[7], (ConstraintLayout) views[1], (CardView) views[15], (FrameLayout) views[10],
                (AppCompatImageView) views[18], (Space) views[14], (Space) views[20], (Space) views[6], (AppCompatTextView) views[22], (AppCompatTextView) views[21], (AppCompatTextView) views[12], (TextView) views[4],
                (AppCompatTextView) views[13], (View) views[19], (VideoView) views[17]);
        ((RelativeLayout) views[0]).setTag(null);
        // Tagging root with this binding lets the library find this instance again from that view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared, because there are no expressions to evaluate; the views
            // keep whatever the screens set on them.
            pendingBindFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingBindFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingBindFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}
