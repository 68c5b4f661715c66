/*
 * Holds the feedback form's button, two text fields and progress bar, each set once from the
 * subclass constructor; passing 0 to the superclass reserves no slots for observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class FeedbackFormBindingBase extends ViewDataBinding {

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final EditText etDetail;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    /**
     * The first text field becomes etDetail and the second etEmail, so callers must pass them in
     * that order.
     */
    public FeedbackFormBindingBase(Object obj, View view, Button button,
                                   EditText editText, EditText editText2, ContentLoadingProgressBar contentLoadingProgressBar) {
        super(obj, view, 0);
        this.btnSubmit = button;
        this.etDetail = editText;
        this.etEmail = editText2;
        this.progressBar = contentLoadingProgressBar;
    }

}
