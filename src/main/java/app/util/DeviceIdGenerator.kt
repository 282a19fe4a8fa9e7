/*
 * Builds a device identifier string by hashing the WiFi MAC address and the Android ID together
 * with SHA-256, then turning the digest into a name-based UUID. When either source is null, a
 * fixed zero string is hashed in its place, so the inputs are always non-null. getDeviceId wraps
 * the checked exceptions for callers.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID

object DeviceIdGenerator {
    /**
     * Generates a UUID based on a hash of the device's Android ID and WiFiMAC Address
     *
     * @return A UUID that can be used to uniquely identify the device
     */



    @Throws(NoSuchAlgorithmException::class)
    fun computeDeviceId(context: Context?): String {
        return DeviceIdGenerator.uuidFromBytes(
            DeviceIdGenerator.sha256Of(
                DeviceIdGenerator.getWifiMacAddress(
                    context
                ), DeviceIdGenerator.getAndroidId(context)
            )
        )
    }

    @SuppressLint("MissingPermission")
    fun getWifiMacAddress(context: Context?): String {
        val wifiManager = context!!.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifiManager.connectionInfo
        // A null MAC address is replaced so that hashing still runs.
        return info.macAddress ?: "000000000000"
    }

    fun getAndroidId(context: Context?): String {
        return Settings.Secure.getString(context!!.contentResolver, Settings.Secure.ANDROID_ID)
            ?: return "0000000000000000"
    }


    // UUID generation from bytes
    fun uuidFromBytes(hash: ByteArray): String {
        // UUID.nameUUIDFromBytes hashes the bytes again with MD5 and gives a version 3 UUID. The
        // same digest therefore always gives the same string.
        return UUID.nameUUIDFromBytes(hash).toString().lowercase(Locale.getDefault())
    }

    fun getDeviceId(ctx: Context): String {
        try {
            return DeviceIdGenerator.computeDeviceId(ctx)
        } catch (e: UnsupportedEncodingException) {
            // Both checked failures become an IllegalStateException, so callers need no checked
            // handling.
            throw IllegalStateException("Could not determine device identifier", e)
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException("Could not determine device identifier", e)
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    fun sha256Of(
        wifiMacAddress: String?,
        androidId: String?
    ): ByteArray {
            val md = MessageDigest.getInstance("SHA-256")
            md.reset()
            // The MAC bytes are fed first and the Android ID bytes second, with no separator.
            // Swapping the order changes the result.
            md.update(wifiMacAddress!!.toByteArray(Charset.forName("UTF-8")))
            md.update(androidId!!.toByteArray(Charset.forName("UTF-8")))
            return md.digest()

    }
}
