/*
 * Derives a device identifier by joining several system and hardware identifiers with "|"
 * separators, hashing the joined text with SHA-1 and returning the digest as uppercase hex.
 * getDeviceId calls the source helpers in a fixed order and leaves out any that yield null or
 * empty. The IMEI and serial helpers read only when READ_PHONE_STATE is granted. Exceptions are
 * logged and end in the literal "unknown" rather than propagating.
 */
package app.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

object DeviceIdHelper {
    /**
     * The hash input follows the order build UUID, Android ID, IMEI, serial, each followed by "|";
     * with only the first two present it is "<uuid>|<androidId>|". Granting READ_PHONE_STATE later
     * adds IMEI and serial to the input, so the returned ID changes.
     */
    @SuppressLint("MissingPermission")
    fun getDeviceId(mContext: Context): String {
        try {
            val sb = StringBuilder()
            val buildUuid = getBuildUuid()
            if (buildUuid.isNotEmpty()) {
                sb.append(buildUuid)
                sb.append("|")
            }
            val androidId = getAndroidId(mContext)
            if (androidId != null && androidId.isNotEmpty()) {
                sb.append(androidId)
                sb.append("|")
            }
            val imei = getImei(mContext)
            if (imei != null && imei.isNotEmpty()) {
                sb.append(imei)
                sb.append("|")
            }
            val serial = getSerial(mContext)
            if (serial != null && serial.isNotEmpty()) {
                sb.append(serial)
                sb.append("|")
            }
            if (sb.isNotEmpty()) {
                try {
                    val hashKey = sha1Bytes(sb.toString())
                    val hex = toHex(hashKey)
                    if (hex != null && hex.isNotEmpty()) {
                        return hex
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "unknown"
    }

    /**
     * Returns the 20-byte SHA-1 digest of the UTF-8 bytes. Any failure yields an empty array,
     * which toHex turns into an empty string, so getDeviceId falls through to "unknown".
     */
    private fun sha1Bytes(str: String): ByteArray {
        try {
            val digest = MessageDigest.getInstance("SHA1")
            digest.reset()
            digest.update(str.toByteArray(Charset.forName("UTF-8")))
            return digest.digest()
        } catch (e: Exception) {
            return "".toByteArray()
        }
    }

    /**
     * Settings.Secure may return null, and an exception gives an empty string; getDeviceId skips
     * both.
     */
    private fun getAndroidId(context: Context): String? {
        return try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    /**
     * Packs two String.hashCode values into a UUID: the high half comes from a fixed prefix plus
     * several Build fields, and the low half from Build.SERIAL alone. toLong sign-extends, so a
     * hash of -1 fills its whole half with ones. The result is never empty.
     */
    private fun getBuildUuid(): String {
        val buildInfo =
            "300012" + Build.BOARD +
                Build.BRAND +
                Build.DEVICE +
                Build.HARDWARE +
                Build.ID +
                Build.MODEL +
                Build.PRODUCT +
                Build.SERIAL
        return UUID(buildInfo.hashCode().toLong(), Build.SERIAL.hashCode().toLong()).toString()
    }

    /**
     * Masks each byte with 0xFF and pads single digits, so byte -1 becomes "ff" and 10 becomes
     * "0a". A 20-byte digest gives 40 uppercase characters, and null input gives null.
     */
    private fun toHex(bs: ByteArray?): String? {
        if (bs == null) {
            return null
        }
        val sb = StringBuilder()
        for (i in bs.indices) {
            val h = Integer.toHexString(bs[i].toInt() and 0xFF)
            if (h.length == 1) {
                sb.append("0")
            }
            sb.append(h)
        }
        return sb.toString().uppercase(Locale.CHINA)
    }

    /**
     * Reads only on API 26 and above with READ_PHONE_STATE granted. Older releases, a missing
     * grant and exceptions all give null.
     */
    private fun getSerial(context: Context): String? {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return null
                }
                return Build.getSerial()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns the TelephonyManager device ID only when READ_PHONE_STATE is granted, otherwise
     * null. Exceptions from the lookup or the read are logged and also give null.
     */
    @SuppressLint("MissingPermission")
    private fun getImei(context: Context): String? {
        try {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return telephonyManager.deviceId
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
