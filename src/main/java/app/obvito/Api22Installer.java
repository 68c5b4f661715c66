/*
 * Dex installer for API 22 that passes both installing and removing dex files to
 * base.Api21Installer's static helpers. For installs it supplies its own helper objects and the
 * "zip" string.
 */
package app.obvito;

import java.io.File;
import java.util.HashSet;

public final class Api22Installer implements DexInstaller {

   @Override
   public final boolean installDex(
         ClassLoader classLoader, File objectsFile, File dex2OatDirectory, boolean isFixedArtPath) {
      return base.Api21Installer.installDexes(
            classLoader,
            objectsFile,
            dex2OatDirectory,
            isFixedArtPath,
            new app.ads6.AdHelper(),
            "zip",
            new extra.AdEventListener(0));
   }

   @Override
   public final void installSecondary(ClassLoader classLoader, HashSet removeFiles) {
      base.Api21Installer.removeDexes(classLoader, removeFiles);
   }
}
