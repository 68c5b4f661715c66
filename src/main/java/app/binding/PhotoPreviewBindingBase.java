/*
 * Keeps the preview's photo view and top bar as final fields set by the constructor; the 0 passed
 * to the superclass means no observable fields are tracked.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.synerix.android.fbdownloader.ui.view.PreviewTopBar;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class PhotoPreviewBindingBase extends ViewDataBinding {

    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final PreviewTopBar previewTopBar;

    public PhotoPreviewBindingBase(Object obj, View view, PhotoView photoView,
                                   PreviewTopBar previewTopBar) {
        super(obj, view, 0);
        this.photoView = photoView;
        this.previewTopBar = previewTopBar;
    }
}
