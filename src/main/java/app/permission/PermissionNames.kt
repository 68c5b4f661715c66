/*
 * One shared array of two storage permission names; both properties return that same array
 * instance.
 */
package app.permission

import android.Manifest

/**
 * The storage permissions a download needs before Android 10.
 */
object PermissionNames {
    @JvmField
    val PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    val permissions get() = PERMISSIONS

    val storagePermissions get() = PERMISSIONS
}
