/*
 * Observes two unrelated LiveData values, picked by kind. Kind 0 takes a Boolean for MainActivity.
 * True shows the secondary view and tells the home WebContainer it is hidden. False restores the
 * primary view, zeroes the running-download count and tells the WebContainer it is visible. Any
 * other kind takes a MenuAdBean and binds it into a FileOperationDialog.
 */
package app.handlers;

import android.view.View;
import com.synerix.android.fbdownloader.MainActivity;
import com.synerix.android.fbdownloader.data.MenuAdBean;
import com.synerix.android.fbdownloader.ui.view.WebContainer;

import app.binding.WebContainerBinding;
import app.dialogs.FileOperationDialog;
import app.viewmodel.DownloadCountViewModel;

import kotlin.Unit;

import ui.home.HomeFragment;

public final class MainActivityObserver implements androidx.lifecycle.Observer {

    public final int kind;
    public final Object target;

    public MainActivityObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        int DEFAULT_CODE;
        int FLAG_NONE;
        switch (kind) {
            case 0 -> {
                MainActivity activity = (MainActivity) target;
                // Unboxing throws on null, so the source must post true or false.
                final boolean enabled = ((Boolean) value);
                DEFAULT_CODE = MainActivity.DEFAULT_CODE;
                if (enabled) {
                    activity.binding.primaryView.setVisibility(View.GONE);
                    activity.binding.secondaryView.setVisibility(View.VISIBLE);
                } else {
                    activity.binding.primaryView.setVisibility(View.VISIBLE);
                    activity.binding.secondaryView.setVisibility(View.GONE);
                    // The count is reset only when returning to the primary view. A null view
                    // model or a null count field skips the reset.
                    DownloadCountViewModel activityViewModel = activity.binding.viewModel;
                    if (activityViewModel != null) {
                        androidx.databinding.ObservableField<Integer> runningCount = activityViewModel.runningCount;
                        if (runningCount != null) {
                            runningCount.set(0);
                        }
                    }
                }

                // Any link from the fragment to the WebContainer may be null, and a missing link
                // skips the visibility callbacks.
                HomeFragment homeFragment = activity.findDownloadFragment();
                if (homeFragment != null) {
                    WebContainerBinding webContainerBinding = homeFragment.binding;
                    if (webContainerBinding != null) {
                        WebContainer webContainer = webContainerBinding.webContainer;
                        if (webContainer != null) {
                            if (!enabled) {
                                webContainer.onVisible();
                                return;
                            } else {
                                webContainer.onHidden();
                                return;
                            }
                        }
                    }
                }
            }
            default -> {
                FileOperationDialog dialog = (FileOperationDialog) target;
                final MenuAdBean bean = (MenuAdBean) value;
                FLAG_NONE = FileOperationDialog.FLAG_NONE;
                // Binding errors are caught and wrapped, so a failing bean does not escape into
                // the LiveData dispatch.
                try {
                    dialog.bindMenuAd(bean);
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    kotlin.ResultKt.createFailure(throwable);
                }
                return;
            }
        }
    }
}
