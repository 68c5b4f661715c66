/*
 * Handles a dialog button by closing the dialog, then opening an app if it is installed or a store
 * link for it if not. Installation is tested by asking the package manager for the package's info,
 * and any throw counts as not installed.
 */
package app.util3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;

import ad.ActivityUtils;

public final class InstallCheckClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String packageName;
    public final String shopLink;

    public InstallCheckClickListener(Context context, String packageName, String shopLink) {
        this.context = context;
        this.packageName = packageName;
        this.shopLink = shopLink;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = this.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
        String packageName = this.packageName;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageName, "$packageName");
        String shopLink = this.shopLink;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shopLink, "$shopLink");
        dialog.dismiss();

        boolean appInstalledOrNot;
        try {
            ApplicationInfo pi = context.getPackageManager().getApplicationInfo(packageName, 0);
            appInstalledOrNot = pi != null;
        } catch (Throwable throwable) {
            appInstalledOrNot = false;
        }

        if(appInstalledOrNot) {
            ActivityUtils.launchApp(context, packageName);
        } else {
            ActivityUtils.openUrl(context, shopLink);
        }
    }
}
