/*
 * Handles clicks for two targets by kind. For SettingsActivity it keeps the download-notification
 * switch in step with the "download_notification_enabled" flag in the "fb_downloader" preferences.
 * While the app's notifications are blocked, it refuses to enable the flag and shows the
 * permission dialog instead. For PlayExtControlView it toggles the lock-screen icon between
 * visible and invisible and asks the view's hideHandler for a delayed message. Any other kind does
 * nothing.
 */
package app.listeners;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import app.binding.SettingsBinding;
import prefs.AppPrefs;
import prefs.PrefsHolder;
import com.synerix.android.fbdownloader.ui.activity.SettingsActivity;
import com.synerix.android.player.view.PlayExtControlView;

import facebook.video.downloader.savefrom.fb.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind picks the target type: 0 SettingsActivity, 1 PlayExtControlView.
 */
public final class SettingsToggleClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * The field is typed as KeyEvent.Callback because both Activity and View implement that
     * interface, so one field can hold either target until the cast in onClick.
     */
    public final KeyEvent.Callback target;

    public SettingsToggleClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback obj = this.target;
        switch (kind) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) obj;
                int i = SettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");

                SettingsBinding settingsBinding = settingsActivity.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Same logic as the quick-download handler: unchecked saves false, and checked
                // saves true only if NotificationManagerCompat reports notifications enabled.
                if (!settingsBinding.notificationSwitch.isChecked()) {
                    SettingsBinding settingsBinding2 = settingsActivity.binding;
                    if (settingsBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding2.notificationSwitch.setChecked(false);
                    Context context = ((AppPrefs) PrefsHolder.appPrefs.getValue()).context;
                    Intrinsics.checkNotNullParameter(context, "context");
                    // Key must match what the other readers read from the "fb_downloader"
                    // file.
                    context.getSharedPreferences("fb_downloader", 0).edit().putBoolean("download_notification_enabled", false).apply();
                } else if (NotificationManagerCompat.from(settingsActivity).areNotificationsEnabled()) {
                    SettingsBinding settingsBinding3 = settingsActivity.binding;
                    if (settingsBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding3.notificationSwitch.setChecked(true);
                    Context context2 = ((AppPrefs) PrefsHolder.appPrefs.getValue()).context;
                    Intrinsics.checkNotNullParameter(context2, "context");
                    context2.getSharedPreferences("fb_downloader", 0).edit().putBoolean("download_notification_enabled", true).apply();
                } else {
                    SettingsBinding binding3 = settingsActivity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The saved flag is left unchanged here; only the switch is reset and the
                    // permission dialog shown.
                    binding3.notificationSwitch.setChecked(false);
                    settingsActivity.showNotificationPermissionDialog();
                }
                return;
            case 1:
                PlayExtControlView this$0 = (PlayExtControlView) obj;
                int i2 = PlayExtControlView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Visibility 0 is View.VISIBLE, so a visible icon is hidden and an invisible or
                // gone one becomes visible. INVISIBLE keeps the icon's layout space.
                if (this$0.findCachedView(R.id.ivLockScreen).getVisibility() != 0) {
                    this$0.findCachedView(R.id.ivLockScreen).setVisibility(View.VISIBLE);
                } else {
                    this$0.findCachedView(R.id.ivLockScreen).setVisibility(View.INVISIBLE);
                }
                Handler handler = this$0.hideHandler;
                // Without a handler, the icon keeps its new visibility and no delayed message is
                // scheduled.
                if (handler == null) {
                    return;
                }
                // Message 0 is delivered after 4000 ms, that is 4 seconds after each tap. Earlier
                // pending messages are not removed, so repeated taps queue several.
                handler.sendEmptyMessageDelayed(0, 4000L);
                return;
            // Other kinds (the SDK's watermark button) are not made by the app.
            default:
                return;
        }
    }
}
