/*
 * Handles clicks on two targets chosen by kind. Kind 0 keeps SettingsActivity's quick-download
 * switch in step with the "quick_download_mode_enabled" flag in the "fb_downloader" preferences.
 * Turning the switch off stores false. Turning it on stores true only when the app may post
 * notifications; otherwise the switch is forced back off and the activity's notification
 * permission dialog is shown. Any other kind passes the click to a GuideDialog's optional listener
 * and then dismisses the dialog through AdDismisser.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import app.binding.SettingsBinding;
import app.dialogs.GuideDialog;
import prefs.AppPrefs;
import prefs.PrefsHolder;
import ads.AdDismisser;
import com.synerix.android.fbdownloader.ui.activity.SettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsSwitchClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public SettingsSwitchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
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
                // An unchecked switch is treated as a request to turn the mode off.
                // setChecked(false) below repeats that state before the preference is saved.
                if (!settingsBinding.quickDownloadSwitch.isChecked()) {
                    SettingsBinding settingsBinding2 = settingsActivity.binding;
                    if (settingsBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding2.quickDownloadSwitch.setChecked(false);
                    // The context comes from the AppPrefs held in PrefsHolder. Mode 0 is
                    // Context.MODE_PRIVATE, and apply writes the value in the background without
                    // blocking the click.
                    Context context = ((AppPrefs) PrefsHolder.appPrefs.getValue()).context;
                    Intrinsics.checkNotNullParameter(context, "context");
                    context.getSharedPreferences("fb_downloader", 0).edit().putBoolean("quick_download_mode_enabled", false).apply();
                } else if (NotificationManagerCompat.from(settingsActivity).areNotificationsEnabled()) {
                    SettingsBinding binding3 = settingsActivity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.quickDownloadSwitch.setChecked(true);
                    Context context2 = ((AppPrefs) PrefsHolder.appPrefs.getValue()).context;
                    Intrinsics.checkNotNullParameter(context2, "context");
                    // Key must match what the other readers read from the "fb_downloader"
                    // file.
                    context2.getSharedPreferences("fb_downloader", 0).edit().putBoolean("quick_download_mode_enabled", true).apply();
                } else {
                    SettingsBinding binding4 = settingsActivity.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding4.quickDownloadSwitch.setChecked(false);
                    // The stored flag is not written on this path, so it keeps whatever value it
                    // had before the click.
                    settingsActivity.showNotificationPermissionDialog();
                }
                return;
            default:
                GuideDialog this$0 = (GuideDialog) obj;
                int i2 = GuideDialog.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The guide's own listener, if set, receives the same view first. The dialog is
                // dismissed afterwards even when no listener is set.
                View.OnClickListener onClickListener = this$0.getClickListener();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                AdDismisser.dismiss(this$0);
                return;
        }
    }
}
