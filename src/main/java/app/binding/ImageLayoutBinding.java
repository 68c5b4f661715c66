/*
 * Abstract binding that exposes an image view and its root ConstraintLayout as public final fields
 * and observes nothing, passing zero field slots to the parent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout rootLayout;

    public ImageLayoutBinding(final Object o, final View view, final ImageView imageView, final ConstraintLayout rootLayout) {
        super(o, view, 0);
        this.imageView = imageView;
        this.rootLayout = rootLayout;
    }
}
