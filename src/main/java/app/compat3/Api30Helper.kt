/*
 * Returns the SDK version from VersionUtils through an object marked as requiring API 30.
 */
package app.compat3

import android.annotation.SuppressLint
import androidx.annotation.RequiresApi
import app.os.VersionUtils

@RequiresApi(30)
object Api30ExtensionsImpl {
    @SuppressLint("ClassVerificationFailure")
    fun getSdkInt(): Int {
        return VersionUtils.getVersion()
    }
}
