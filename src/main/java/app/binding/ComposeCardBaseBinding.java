/*
 * Abstract holder for a card's close icon, compose view, restore text and card layout, plus the vm
 * LiveData that subclasses observe. It tells ViewDataBinding there is exactly one observed local
 * field, id 0.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public abstract class ComposeCardBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final AppCompatTextView restoreText;
    @NonNull
    public final ConstraintLayout cardLayout;
    /** Whether the restore text shows; observed at local field 0. */
    public LiveData<Boolean> vm;

    public ComposeCardBaseBinding(Object bindingComponent
            ,View root
            ,AppCompatImageView close_icon
            ,ComposeView compose_view
            ,AppCompatTextView restore_text
            ,ConstraintLayout card_layout
            ) {
        // The count 1 bounds the registration ids, so subclasses may register only at id 0.
        super(bindingComponent, root, 1);
        this.closeIcon = close_icon;
        this.composeView = compose_view;
        this.restoreText = restore_text;
        this.cardLayout = card_layout;
    }

    /**
     * Implementations store vm and schedule a rebind that applies it.
     */
    public abstract void setVm(@Nullable LiveData<Boolean> vm);
}
