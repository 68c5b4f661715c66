/*
 * Returns a device identifier by trying sources in turn: ANDROID_ID, then Build.SERIAL, then a
 * UUID derived from build properties, and finally a random UUID. An exception in any source is
 * printed and treated as an empty result.
 */
package app.util2

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import java.util.UUID

object DeviceIdHelper {

    fun getDeviceId(context: Context): String {
        var deviceIdentifier: String = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // TextUtils.isEmpty treats null and empty alike, so a missing ANDROID_ID falls through to
        // the serial.
        if (!TextUtils.isEmpty(deviceIdentifier)) {
            return deviceIdentifier
        }
        deviceIdentifier = try {
            Build.SERIAL
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        if (!TextUtils.isEmpty(deviceIdentifier)) {
            return deviceIdentifier
        }
        // Fall back to an id derived from the build properties
        deviceIdentifier = try {
            // Each term appends one digit, the property's length modulo 10. For example, a BOARD
            // of 12 characters adds 2.
            val m_szDevIDShort =
                "3883756" + Build.BOARD.length % 10 + Build.BRAND.length % 10 + Build.DEVICE.length % 10 + Build.HARDWARE.length % 10 + Build.ID.length % 10 + Build.MODEL.length % 10 + Build.PRODUCT.length % 10 + Build.SERIAL.length % 10
            UUID(m_szDevIDShort.hashCode().toLong(), Build.SERIAL.hashCode().toLong()).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // Only the derived and random UUIDs reach here, so these paths yield 32 hex digits without
        // hyphens.
        deviceIdentifier = deviceIdentifier.replace("-", "")
        if (TextUtils.isEmpty(deviceIdentifier)) {
            // This value is not stored, so each call that reaches here returns a different one.
            deviceIdentifier = UUID.randomUUID().toString()
            deviceIdentifier = deviceIdentifier.replace("-", "")
        }
        return deviceIdentifier
    }

}
