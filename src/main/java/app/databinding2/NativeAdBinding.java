/*
 * Binds the native ad layout by scanning the inflated views once when constructed. It keeps those
 * that viewIdIndex assigns a slot to and hands them, by slot, to AbstractNativeAdBinding. With no
 * variables and no observed fields, binding reduces to a pending flag guarded by this object's
 * monitor: invalidateAll raises it and asks for a rebind, and executeBindings lowers it while
 * leaving every view unchanged.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import facebook.video.downloader.savefrom.fb.R;

public final class NativeAdBinding extends AbstractNativeAdBinding {

    /**
     * Gives each layout id its position in the array built by mapBindings. Position 0 holds the
     * root, so ids occupy 1 to 19 and the constructor asks for 20 entries. Adding an id means
     * adding a position and raising that count.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex;


    /**
     * The initial -1 counts as pending, like any non-zero value, until the first executeBindings
     * sets it to 0.
     */
    public long pendingBindFlags = -1;

    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.adClose, 1);
        viewIdIndex.put(R.id.spaceTop, 2);
        viewIdIndex.put(R.id.rlContent, 3);
        viewIdIndex.put(R.id.nativeContent, 4);
        viewIdIndex.put(R.id.flIcon, 5);
        viewIdIndex.put(R.id.adIcon, 6);
        viewIdIndex.put(R.id.tvAdTitle, 7);
        viewIdIndex.put(R.id.tvRate, 8);
        viewIdIndex.put(R.id.spaceGap1, 9);
        viewIdIndex.put(R.id.cvMedia, 10);
        viewIdIndex.put(R.id.flMedia, 11);
        viewIdIndex.put(R.id.vvMedia, 12);
        viewIdIndex.put(R.id.ivMedia, 13);
        viewIdIndex.put(R.id.vContent, 14);
        viewIdIndex.put(R.id.space, 15);
        viewIdIndex.put(R.id.ivLabel, 16);
        viewIdIndex.put(R.id.spaceGap2, 17);
        viewIdIndex.put(R.id.tvAdDesc, 18);
        viewIdIndex.put(R.id.tvAdBtn, 19);
    }

    public NativeAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, viewIdIndex));
    }

    private NativeAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] views) {
        // Each field takes the view at a fixed array position. For example, adCloseButton takes
        // position 1 (R.id.adClose) and adIcon takes position 6 (R.id.adIcon). A layout view whose
        // class does not match its cast fails immediately with ClassCastException.
        super(bindingComponent, root, (AppCompatImageView) views[1], (ShapeableImageView) views[6], (CardView) views[10], (FrameLayout) views[5], (AppCompatImageView) views[13],
                (RelativeLayout) views[3], (Space) views[9], (Space) views[17], (Space) views[2], (AppCompatTextView) views[19], (AppCompatTextView) views[18], (AppCompatTextView) views[7], (AppCompatTextView) views[8],
                (View) views[14], (VideoView) views[12]);
        ((RelativeLayout) views[0]).setTag(null);
        // Storing the binding on the root view under R.id.dataBinding links that view back to this
        // instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag reset is the whole bind step; no view is written, so the text and images
            // stay as the screens last set them.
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
            // The flag is written under the lock, while requestRebind is called after the lock is
            // released so scheduling does not hold this monitor.
            pendingBindFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observable fields were registered, so a change notification never marks this binding
        // dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}
