/*
 * Abstract binding for a single ImageView driven by an observable boolean, with the setter left to
 * a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    /** The image is hidden while this holds true; observed at local field 0. */
    public ObservableField<Boolean> vm;

    public ImageBinding(final Object o, final View view, final ImageView imageView) {
        // Reserves one observed field slot, which the vm field uses as local field 0.
        super(o, view, 1);
        this.imageView = imageView;
    }

    public abstract void setVm(@Nullable ObservableField<Boolean> vm);
}
