/*
 * Keeps the six image views of an image strip layout, each assigned once in the constructor;
 * LOCAL_FIELD_COUNT and the 0 passed to the superclass both state that no observable fields are
 * tracked.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageStripBindingBase extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final ImageView imageFifth;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageFourth;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final ImageView ivArrow;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Parameters map in order to imageFirst, imageSecond, imageThird, imageFourth, imageFifth and
     * ivArrow, so the caller's argument order decides which view lands in which field.
     */
    public ImageStripBindingBase(Object obj, View view, ImageView imageView,
                                 ImageView imageView2, ImageView imageView3, ImageView imageView4,
                                 ImageView imageView5, ImageView imageView6) {
        super(obj, view, 0);
        this.imageFirst = imageView;
        this.imageSecond = imageView2;
        this.imageThird = imageView3;
        this.imageFourth = imageView4;
        this.imageFifth = imageView5;
        this.ivArrow = imageView6;
    }

}
