/*
 * Looks up the app's own version code once and caches it, using -1 to mean not yet known.
 */
package oblanex;

import android.content.Context;
import android.content.pm.PackageManager;

import app.obvito.TagLogger;

public final class PackageVersionCache {
    public static final TagLogger LOGGER = new TagLogger("PackageStateCache");
    public int cachedVersionCode;
    public final Context context;

    public PackageVersionCache(final Context context) {
        this.cachedVersionCode = -1;
        this.context = context;
    }

    /**
     * Synchronized, so concurrent first calls look the value up only once. After a failed lookup,
     * -1 stays cached and the next call tries again.
     */
    public final synchronized int getVersionCode() {
        if (this.cachedVersionCode == -1) {
            try {
                final String packageName = this.context.getPackageName();
                this.cachedVersionCode = this.context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException ex) {
                LOGGER.error("The current version of the app could not be retrieved");
            }
        }
        return this.cachedVersionCode;
    }
}
