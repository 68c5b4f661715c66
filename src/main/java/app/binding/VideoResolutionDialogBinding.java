/*
 * Binds a dialog layout with a ConstraintLayout root by mapping ten view ids into slots 1 to 10
 * and passing eight of them to VideoResolutionBaseBinding. Slots 1 and 4 are found but not kept.
 * There are no variables or observed fields, so invalidateAll only sets a dirty bit that
 * executeBindings clears.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * 下载资源选择弹层 */
public final class VideoResolutionDialogBinding extends app.binding.VideoResolutionBaseBinding  {

    /**
     * Each index names the slot a typed field reads in the constructor, so changing an index
     * changes which view that field gets.
     */
    @Nullable
    public static final android.util.SparseIntArray VIEW_ID_MAP = new android.util.SparseIntArray();
    static {
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.tvVideoFound, 1);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.ivClose, 2);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.rlSdSrc, 3);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.ivSDIcon, 4);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.tvSdSize, 5);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.ivSdDownload, 6);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.tvNoMore, 7);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.otherLoading, 8);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.btnOtherResolution, 9);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.rvOther, 10);
    }

    public VideoResolutionDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus the ten mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, VIEW_ID_MAP));
    }
    private VideoResolutionDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View view,  Object[] bindings) {
        // Slots map to fields by the base constructor's order, not by id order: button 9, icon 2,
        // animation 6, progress bar 8, layout 3, list 10, title 7, secondary text 5. Each cast
        // throws ClassCastException if the view found there has another type.
        super(bindingComponent, view
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be found from the view.
        view.setTag(facebook.video.downloader.savefrom.fb.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        // Nothing is observed, so every change is ignored.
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
