/*
 * Click handler for the traffic-setting menu entry in FileOperationDialog. It logs an analytics
 * event and opens the menu item's URL.
 */
package app.dialogs;

import android.content.Context;
import android.util.Log;
import android.view.View;

import ad.ActivityUtils;
import app.util.DebugConfig;

import com.synerix.android.fbdownloader.data.MenuAdBean;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class TrafficSettingClickListener implements View.OnClickListener {
    public final MenuAdBean menuAd;
    public final FileOperationDialog owner;

    public TrafficSettingClickListener(FileOperationDialog fileOperationDialog, MenuAdBean menuAdBean) {
        this.owner = fileOperationDialog;
        this.menuAd = menuAdBean;
    }

    @Override
    public final void onClick(final View view) {
        FileOperationDialog fileOperationDialog = owner;
        MenuAdBean menuAdBean = menuAd;
        Context context = fileOperationDialog.getContext();
        // With a null dialog context the event is not logged, but the URL below is still opened.
        if (context != null) {
            FirebaseAnalytics.getInstance(context).logEvent("fb_traffic_setting_click", null);
            if (DebugConfig.isDebug) {
                Log.d("Fb::", "EventAgent logEvent[fb_traffic_setting_click], bundle=null");
            }
        }
        // The binding root view's context is used, so opening does not depend on getContext.
        ActivityUtils.openUrl(fileOperationDialog.getBinding().getRoot().getContext(), menuAdBean.getUrl());
    }
}
