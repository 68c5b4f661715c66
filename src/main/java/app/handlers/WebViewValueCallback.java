/*
 * Reacts to a Boolean result from a WebView API by switching MainActivity to its download page. It
 * shows the download fragment's WebContainer and refreshes its login views, then selects the
 * second tab. It then repeats the show-and-refresh and loads the home page. The Boolean value is
 * ignored. Each step looks up the fragment again and quietly skips if the fragment, its binding or
 * its container is absent, whereas a missing activity binding throws.
 */
package app.handlers;

import android.view.View;
import android.webkit.ValueCallback;

import app.binding.MainBindingBase;
import app.binding.WebContainerBinding;

import com.synerix.android.fbdownloader.MainActivity;
import com.synerix.android.fbdownloader.ui.view.WebContainer;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;
import ui.home.HomeFragment;

public final class WebViewValueCallback implements ValueCallback<Boolean> {

    public final MainActivity activity;

    public WebViewValueCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(Boolean value) {
        int code = MainActivity.DEFAULT_CODE;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // If there is no download fragment, its container is not updated here, but the tab switch
        // below still runs.
        HomeFragment findDownloadFragment = mainActivity.findDownloadFragment();
        if (findDownloadFragment != null) {
            WebContainerBinding webContainerBinding = findDownloadFragment.binding;
            if (webContainerBinding != null) {
                WebContainer webContainer = webContainerBinding.webContainer;
                if (webContainer != null) {
                    webContainer.setVisibility(View.VISIBLE);
                    webContainer.updateLoginViews();
                }
            }
        }
        MainBindingBase mainBindingBase = mainActivity.binding;
        if (mainBindingBase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Index 1 is the second tab; getTabAt returns null when there are fewer tabs, and then no
        // tab is selected.
        TabLayout.Tab tab = mainBindingBase.tabLayout.getTabAt(1);
        if (tab != null) {
            tab.select();
        }
        // The fragment is looked up again instead of reusing the earlier result, so a fragment
        // present only after the tab switch is still updated.
        HomeFragment findDownloadFragment2 = mainActivity.findDownloadFragment();
        if (findDownloadFragment2 != null) {
            WebContainerBinding webContainerBinding2 = findDownloadFragment2.binding;
            if (webContainerBinding2 != null) {
                WebContainer webContainer2 = webContainerBinding2.webContainer;
                if (webContainer2 != null) {
                    webContainer2.setVisibility(View.VISIBLE);
                    webContainer2.updateLoginViews();
                }
            }
            WebContainerBinding webContainerBinding3 = findDownloadFragment2.binding;
            if (webContainerBinding3 != null) {
                WebContainer webContainer3 = webContainerBinding3.webContainer;
                if (webContainer3 != null) {
                    // The home page is loaded only after the container has been made visible and
                    // its login views refreshed.
                    webContainer3.loadHomePage();
                }
            }
        }
    }
}
