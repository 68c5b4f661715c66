/*
 * Declares the login dialog's views and included bindings as fields set once by the constructor,
 * plus a public viewModel that subclasses store through setViewModel. Passing 3 to the superclass
 * reserves the observable slots the subclass uses for the two included bindings and the
 * loginStatus LiveData.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.synerix.android.fbdownloader.ui.view.AnimProgressBar;

import app.login.web.LoginViewModel;

public abstract class LoginDialogBindingBase extends ViewDataBinding {

    @NonNull
    public final androidx.databinding.ViewStubProxy contentStub;

    @NonNull
    public final ImageView ivClose;

    /** The top bar (include_login_topbar) with its help icon. */
    @NonNull
    public final ImageLayoutBinding loginHelp;

    /** The help panel (include_login_help) that the top bar's help icon shows. */
    @NonNull
    public final HelpBinding loginTopBar;

    @NonNull
    public final AnimProgressBar progressBar;

    @NonNull
    public final ConstraintLayout rootLayout;

    public LoginViewModel viewModel;

    /**
     * The HelpBinding argument is stored as loginTopBar and the ImageLayoutBinding as loginHelp,
     * so callers must pass them in that order.
     */
    public LoginDialogBindingBase(Object obj, View view, ConstraintLayout rootLayout,
                                  HelpBinding loginTopBar,
                                  ImageLayoutBinding loginHelp,
                                  ImageView ivClose,
                                  AnimProgressBar progressBar,
                                  androidx.databinding.ViewStubProxy contentStub) {
        super(obj, view, 3);
        this.rootLayout = rootLayout;
        this.loginHelp = loginHelp;
        this.loginTopBar = loginTopBar;
        this.ivClose = ivClose;
        this.progressBar = progressBar;
        this.contentStub = contentStub;
    }

    /**
     * Assigning viewModel directly skips the dirty bit and the rebind that the implementation in
     * LoginDialogBinding performs.
     */
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
