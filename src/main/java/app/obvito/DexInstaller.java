package app.obvito;

import java.io.File;
import java.util.HashSet;

/**
 * Puts the code of an installed split (its dex files and native library folders) on a class
 * loader, each Android level in its own way.
 */
public interface DexInstaller {
   /**
    * Adds the dex file(s) of {@code sourceDir} to the loader, optimized into {@code outputDexDir};
    * false when they could not be added.
    */
   boolean installDexFiles(ClassLoader classLoader, File sourceDir, File outputDexDir, boolean bootImageCheck);

   /** Adds the extracted native library folders to the loader's library path. */
   void installExtractedDexes(ClassLoader loader, HashSet<?> extractedArtifacts);
}
