/*
 * Abstract binding for the help screen that keeps its root ConstraintLayout and its title TextView
 * as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HelpBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleView;

    public HelpBinding(final Object o, final View view, final ConstraintLayout rootLayout, final TextView titleView) {
        // Zero observed field slots are registered.
        super(o, view, 0);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }
}
