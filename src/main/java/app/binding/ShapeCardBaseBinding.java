/*
 * Abstract holder for a card's icon, a shapeable avatar image and three text views, declaring no
 * observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapeCardBaseBinding extends ViewDataBinding {

    /**
     * Observed-field count passed to ViewDataBinding; zero allows no registrations.
     */
    public static final int BINDING_FLAG = 0;

    @NonNull
    public final ImageView iconView;
    
    
    @NonNull
    public final ShapeableImageView avatarView;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    
    @NonNull
    public final TextView actionText;
    
    /**
     * Subclasses pass the views in this order; each one is stored as given.
     */
    public ShapeCardBaseBinding(Object _bindingComponent, View _root, ImageView icon_view, ShapeableImageView avatar_view, TextView title_text, TextView subtitle_text, TextView action_text) {
        super(_bindingComponent, _root, BINDING_FLAG);
        this.iconView = icon_view;
        this.avatarView = avatar_view;
        this.titleText = title_text;
        this.subtitleText = subtitle_text;
        this.actionText = action_text;
    }
}
