/*
 * Chooses a DexInstaller implementation by the running API level, with one class for each level
 * from 21 to 26. Level 27 gets PreviewInstaller only when PREVIEW_SDK_INT is 0. Otherwise it falls
 * through to the default, which also covers levels below 21 and above 27.
 */
package app.obvito;

import android.os.Build;

import oblanex.Api26Installer;
import oblanex.PreviewInstaller;

public final class DexInstallerFactory {

   public static DexInstaller createInstaller() {
      int apiInt = Build.VERSION.SDK_INT;
      switch (apiInt) {
         case 21:
            return new base.Api21Installer();
         case 22:
            return new Api22Installer();
         case 23:
            return new common.AdAnalytics();
         case 24:
            return new core.Api24Installer();
         case 25:
            return new app.ads2.Api25Installer();
         case 26:
            return new Api26Installer();
         case 27:
            if (Build.VERSION.PREVIEW_SDK_INT == 0) {
               return new PreviewInstaller();
            }
         default:
            return new androidx.activity.s_2();
      }
   }
}
