/*
 * Handles a dialog button in one of two ways chosen by kind. Kind 0 closes the dialog and launches
 * a fixed app, falling back to that app's Play Store page. Any other kind leaves the dialog open
 * and opens the upgrade target: UpgradeDialog.targetChannel when it is non-empty, otherwise this
 * app's own Play Store page, in the Play Store app when that is installed.
 */
package app.util3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import ad.ActivityUtils;
import app.versioncontrol.UpgradeDialog;

public final class StoreLinkClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Context context;

    public StoreLinkClickListener(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
                dialog.dismiss();
                // Only when launchApp returns false is the store page opened instead.
                if (!ActivityUtils.launchApp(context, "instasaver.instagram.video.downloader.photo")) {
                    ActivityUtils.openUrl(context, "https://play.google.com/store/apps/details?id=".concat("instasaver.instagram.video.downloader.photo"));
                }
                break;
            default:
                String targetChannel = UpgradeDialog.targetChannel;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    String s = UpgradeDialog.targetChannel;
                    boolean hasTarget = s != null && s.length() != 0;
                    intent.setData(Uri.parse(hasTarget ? UpgradeDialog.targetChannel : kotlin.jvm.internal.Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", context.getPackageName())));

                    // Open the link in the Play Store app when it is installed
                    try {
                        // getApplicationInfo throws when the Play Store is absent; the empty catch
                        // then leaves the intent without a package, so any handler of the link can
                        // open it.
                        ApplicationInfo pi = context.getPackageManager().getApplicationInfo("com.android.vending", 0);
                        if (pi != null) {
                            intent.setPackage("com.android.vending");
                        }
                    } catch (Throwable throwable) {}
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
