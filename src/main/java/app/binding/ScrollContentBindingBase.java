/*
 * Holds the scrolling dialog's close icon, image, content column, scroll view and confirm text,
 * each set once by the constructor. inflate creates the binding from the dialog_universal layout.
 * LOCAL_FIELD_COUNT and the 0 passed to the superclass both record that no observable fields are
 * tracked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import facebook.video.downloader.savefrom.fb.R;

public abstract class ScrollContentBindingBase extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivImage;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvConfirm;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The first image parameter becomes ivClose and the second ivImage; both share a type, so
     * swapped arguments would still compile.
     */
    public ScrollContentBindingBase(Object obj, View view, AppCompatImageView appCompatImageView,
                                    AppCompatImageView appCompatImageView2, LinearLayout linearLayout,
                                    NestedScrollView nestedScrollView, TextView textView) {
        super(obj, view, 0);
        this.ivClose = appCompatImageView;
        this.ivImage = appCompatImageView2;
        this.contentLayout = linearLayout;
        this.scrollView = nestedScrollView;
        this.tvConfirm = textView;
    }

    @NonNull
    public static ScrollContentBindingBase inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // No binding component is passed; when attachToRoot is true the inflated view is added to
        // root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_universal, root, attachToRoot, null);
    }
}
