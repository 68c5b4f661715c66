/*
 * Abstract holder for eight views, among them a Button, an ImageView, a LottieAnimationView, a
 * ContentLoadingProgressBar, a ConstraintLayout, a RecyclerView and two TextViews. It declares no
 * observed fields, so subclasses can only pass views in and never register observables.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class VideoResolutionBaseBinding extends ViewDataBinding {


    public static final int BINDING_FLAG = 0;

    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final RecyclerView resolutionList;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Parameters arrive in a different order from the field declarations. Subclasses must follow
     * this order, because each argument is stored straight into its field.
     */
    public VideoResolutionBaseBinding(Object bindingComponent
            ,View root
            ,Button button
            ,ImageView icon_view
            ,LottieAnimationView loading_animation
            ,ContentLoadingProgressBar progress_bar
            ,ConstraintLayout root_layout
            ,RecyclerView resolution_list
            ,TextView title_text
            ,TextView secondary_text
            ) {
        // Zero observed local fields, so no registrations are allowed.
        super(bindingComponent, root, BINDING_FLAG);
        this.actionButton = button;
        this.iconView = icon_view;
        this.loadingAnimation = loading_animation;
        this.progressBar = progress_bar;
        this.rootLayout = root_layout;
        this.resolutionList = resolution_list;
        this.titleText = title_text;
        this.secondaryText = secondary_text;

    }
}
