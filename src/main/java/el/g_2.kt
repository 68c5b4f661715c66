/*
 * Looks up manifest meta-data of the calling package through PackageManager.
 */
package el

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the app's own manifest settings.
 */
object g_2 {
    /**
     * The string meta-data [key] of the application's manifest entry; null when absent.
     */
    @JvmStatic
    fun u(context: Context, key: String): String? = try {
        // toString also turns a number or boolean value into text; no meta-data or no such key
        // gives null.
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
