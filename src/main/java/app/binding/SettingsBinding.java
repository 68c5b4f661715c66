/*
 * Abstract binding for the settings screen that holds eleven of its views as public final fields:
 * two switches, three tappable rows, five text views and a button. Subclasses pass the views in by
 * position, so the constructor's parameter order decides which view lands in which field. No
 * observed fields are registered.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBinding extends ViewDataBinding {

    @NonNull
    public final Button debugButton;

    @NonNull
    public final ConstraintLayout feedbackLayout;

    @NonNull
    public final ConstraintLayout languageLayout;

    @NonNull
    public final ConstraintLayout quickDownloadLayout;

    @NonNull
    public final SwitchCompat notificationSwitch;

    @NonNull
    public final SwitchCompat quickDownloadSwitch;

    @NonNull
    public final TextView cancelSubscriptionView;

    @NonNull
    public final TextView howToDownloadView;

    @NonNull
    public final TextView privacyPolicyView;

    @NonNull
    public final TextView selectedLanguageView;

    @NonNull
    public final TextView versionView;

    public SettingsBinding(final Object o, final View view, final Button debugButton, final ConstraintLayout feedbackLayout, final ConstraintLayout languageLayout, final ConstraintLayout quickDownloadLayout, final SwitchCompat notificationSwitch, final SwitchCompat quickDownloadSwitch, final TextView cancelSubscriptionView, final TextView howToDownloadView, final TextView privacyPolicyView, final TextView selectedLanguageView, final TextView versionView) {
        // The parameter list has three ConstraintLayouts and five TextViews in a row, so swapped
        // arguments of the same type still compile and only show up at run time as the wrong view
        // in a field.
        super(o, view, 0);
        this.debugButton = debugButton;
        this.feedbackLayout = feedbackLayout;
        this.languageLayout = languageLayout;
        this.quickDownloadLayout = quickDownloadLayout;
        this.notificationSwitch = notificationSwitch;
        this.quickDownloadSwitch = quickDownloadSwitch;
        this.cancelSubscriptionView = cancelSubscriptionView;
        this.howToDownloadView = howToDownloadView;
        this.privacyPolicyView = privacyPolicyView;
        this.selectedLanguageView = selectedLanguageView;
        this.versionView = versionView;
    }
}
