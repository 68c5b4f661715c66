package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a card with icon, Compose content, title and layout; it reserves one observable field
 * for subclasses.
 */
public abstract class ComposeCardBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView cardIcon;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final ConstraintLayout cardLayout;

    public ComposeCardBaseBinding(Object bindingComponent
            ,View root
            ,AppCompatImageView card_icon
            ,ComposeView compose_view
            ,AppCompatTextView title_text
            ,ConstraintLayout card_layout
            ) {
        // One local field slot, matching the single field id 0 that CloseCardBinding observes.
        super(bindingComponent, root, 1);
        this.cardIcon = card_icon;
        this.composeView = compose_view;
        this.titleText = title_text;
        this.cardLayout = card_layout;
    }
}
