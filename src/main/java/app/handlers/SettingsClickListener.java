/*
 * Logs a "homepage_setting_click" Firebase Analytics event for MainActivity when a view is
 * clicked, and echoes it to logcat in debug builds. The homeSettings reference is only checked for
 * null and takes no other part in the click.
 */
package app.handlers;

import android.util.Log;
import android.view.View;

import app.util.DebugConfig;

import com.synerix.android.fbdownloader.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements View.OnClickListener {

    public final AdListObserver2 homeSettings;
    public final MainActivity activity;

    public SettingsClickListener(AdListObserver2 homeSettings, MainActivity activity) {
        this.homeSettings = homeSettings;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.homeSettings, "this$0");
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$1");
        FirebaseAnalytics.getInstance(mainActivity).logEvent("homepage_setting_click", null);
        // DebugConfig.isDebug gates only the log line; the analytics event above is sent either
        // way.
        if (DebugConfig.isDebug) {
            Log.d("Fb::", "EventAgent logEvent[homepage_setting_click], bundle=null");
        }
    }
}
