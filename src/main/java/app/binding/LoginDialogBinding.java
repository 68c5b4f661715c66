/*
 * Binds a login dialog holding two included layouts, a close icon, a progress bar and a view stub,
 * and hides both included layouts once the view model's loginStatus holds true. Changes arrive as
 * dirty bits: 1 and 2 from the included bindings, 4 from the loginStatus LiveData, 8 from
 * setViewModel and 16 from invalidateAll. executeBindings takes and clears those bits and re-reads
 * loginStatus only when bit 4, 8 or 16 is set. It then runs the included bindings and any binding
 * inflated through the stub, while setLifecycleOwner and invalidateAll are passed on to both
 * included bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.synerix.android.fbdownloader.ui.view.AnimProgressBar;

import app.login.web.LoginViewModel;
import facebook.video.downloader.savefrom.fb.R;

public final class LoginDialogBinding extends LoginDialogBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        String[] layoutNames = {"include_login_topbar", "include_login_help"};
        int[] indexes = {1, 2};
        int[] layoutIds = {R.layout.include_login_topbar, R.layout.include_login_help};
        // 8 slots: the root at 0, the two included layouts at 1 and 2 as set on the next line, and
        // the five ids below at 3 to 7.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(0, layoutNames, indexes, layoutIds);
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ivClose, 3);
        viewIdMap.put(R.id.stubWebView, 4);
        viewIdMap.put(com.alex.max.R.id.progressBar, 5);
        viewIdMap.put(R.id.ivDownload, 6);
        viewIdMap.put(R.id.fabDump, 7);
    }

    public LoginDialogBinding(Object obj, View view, ConstraintLayout rootLayout, HelpBinding loginTopBar,
                              ImageLayoutBinding loginHelp, ImageView ivClose, AnimProgressBar progressBar,
                              androidx.databinding.ViewStubProxy contentStub) {
        super(obj, view, rootLayout, loginTopBar, loginHelp, ivClose, progressBar, contentStub);
        // Linking the included bindings to this one routes their rebind requests through this
        // binding.
        setContainedBinding(loginHelp);
        setContainedBinding(loginTopBar);
    }

    /**
     * Only property id 0 sets bit 2 and reports a change; any other id returns false, so no rebind
     * follows.
     */
    public final boolean onLoginHelpChanged(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onLoginTopBarChanged(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (loginTopBar.hasPendingBindings() ||
                loginHelp.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops bits 1, 2, 4 and 8, but 16 alone is enough for
            // executeBindings to re-read loginStatus.
            this.dirtyFlags = 16L;
        }
        loginTopBar.invalidateAll();
        loginHelp.invalidateAll();
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int i, @Nullable Object obj, int i2) {
        // Slot ids match the three slots reserved by the base constructor: 0 and 1 report the
        // included bindings, 2 the loginStatus LiveData.
        switch (i) {
            case 0:
                ImageLayoutBinding topBar = (ImageLayoutBinding) obj;
                return onLoginTopBarChanged(i2);
            case 1:
                HelpBinding help = (HelpBinding) obj;
                return onLoginHelpChanged(i2);
            case 2:
                androidx.lifecycle.MutableLiveData<Boolean> liveData = (androidx.lifecycle.MutableLiveData) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LoginViewModel loginVm = viewModel;
        // 28 is bits 4, 8 and 16; a change only in an included binding, say flags 1, gives 1 & 28
        // = 0 and leaves loginState false.
        long j2 = j & 28;
        boolean loginState;
        if (j2 != 0) {
            Boolean bValue;
            androidx.lifecycle.MutableLiveData<Boolean> loginStatus = loginVm != null ? loginVm.loginStatus : null;
            // Registering on slot 2 routes later loginStatus changes to case 2 of onFieldChange,
            // which sets bit 4 and leads back here.
            updateLiveDataRegistration(2, loginStatus);
            bValue = loginStatus != null ? loginStatus.getValue() : null;
            // safeUnbox turns a null value into false, so a missing view model or an unset status
            // hides nothing.
            boolean safeBoolean = ViewDataBinding.safeUnbox(bValue);
            loginState = safeBoolean;
        } else {
            loginState = false;
        }
        if (j2 != 0) {
            // The included layouts are only ever hidden here, never shown again
            View helpRoot = loginHelp.getRoot();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(helpRoot, "<this>");
            if (loginState) {
                helpRoot.setVisibility(View.GONE);
            }
            View topBarRoot = loginTopBar.getRoot();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(topBarRoot, "<this>");
            if (loginState) {
                topBarRoot.setVisibility(View.GONE);
            }
        }
        // Included bindings run after this one within the same pass; the stub's binding exists
        // only once the stub has been inflated.
        executeBindingsOn(loginTopBar);
        executeBindingsOn(loginHelp);
        ViewDataBinding vdb = contentStub.getBinding();
        if (vdb != null) {
            vdb.executePendingBindings();
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner owner) {
        // The owner is passed to both included bindings so any LiveData they observe follows the
        // same lifecycle as loginStatus.
        super.setLifecycleOwner(owner);
        loginTopBar.setLifecycleOwner(owner);
        loginHelp.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }

    /** Maps the layout's views into their binding slots (the app's mapper builds this binding from them). */
    public static Object[] mapViews(androidx.databinding.DataBindingComponent component, View root) {
        return mapBindings(component, root, 8, includedLayouts, viewIdMap);
    }
}
