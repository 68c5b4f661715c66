/*
 * Serves two dialog buttons, chosen by kind. Kind 0 treats the target as MainActivity: it records
 * a logout_click analytics event and clears all WebView cookies. Any other kind treats the target
 * as SettingsActivity and opens the system notification settings for this app. If that settings
 * screen cannot be started, the failure becomes a message: a toast on the main thread, or a value
 * set through PendingLinkHolder on any other thread.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieManager;
import android.widget.Toast;

import app.ads6.AdHelper;
import app.fblogin.PendingLinkHolder;
import app.listeners.BaseActivity;
import app.util.DebugConfig;

import kotlin.Unit;

import com.synerix.android.fbdownloader.App;
import com.synerix.android.fbdownloader.MainActivity;
import com.synerix.android.fbdownloader.ui.activity.SettingsActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import facebook.video.downloader.savefrom.fb.R;

import java.util.Objects;

public final class ClickHandler implements DialogInterface.OnClickListener {

    public final int kind;
    public final BaseActivity target;

    /**
     * kind must match the target's actual class. Each case casts target, and a mismatch throws
     * ClassCastException.
     */
    public ClickHandler(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int DEFAULT_CODE;
        switch (kind) {
            case 0 -> {
                MainActivity activity = (MainActivity) target;
                DEFAULT_CODE = com.synerix.android.fbdownloader.MainActivity.DEFAULT_CODE;

                FirebaseAnalytics.getInstance(activity).logEvent("logout_click", null);

                String msg = "EventAgent logEvent[logout_click], bundle=null";
                boolean debug = DebugConfig.isDebug;
                if (debug) {
                    Log.d("Fb::", msg);
                }

                // Cookie removal is asynchronous, and WebViewValueCallback receives the outcome
                // once the cookie store has been cleared.
                CookieManager.getInstance().removeAllCookies(new WebViewValueCallback(activity));
            }
            default -> {
                SettingsActivity activity = (SettingsActivity) target;
                int defaultCode = SettingsActivity.DEFAULT_CODE;
                try {
                    Intent intent = new Intent();
                    // From API 26 the package name goes in the standard extra. Older releases read
                    // the package name and uid from the app_package and app_uid extras instead.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    } else {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", activity.getPackageName());
                        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                    }

                    activity.startActivity(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    try {
                        // A toast is only made on the main thread. On any other thread the message
                        // is passed to PendingLinkHolder instead, and it is null when App.instance
                        // is null.
                        if (!Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
                            androidx.lifecycle.MutableLiveData<String> pendingLink = PendingLinkHolder.pendingLink;
                            App app = App.instance;
                            String message = app != null ? app.getString(R.string.need_notification_permission) : null;
                            PendingLinkHolder.setPendingLink(message);
                        } else {
                            Toast toast = Toast.makeText(activity, R.string.need_notification_permission, Toast.LENGTH_SHORT);
                            AdHelper.fixToastOnApi25(toast);
                            Unit unit = Unit.INSTANCE;
                        }
                    } catch (Throwable throwable) {
                        kotlin.ResultKt.createFailure(throwable);
                    }
                }
            }
        }

    }
}
