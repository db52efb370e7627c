/*
 * Builds a string that identifies the device, prefixed by the kind of source it came from.
 * getDeviceId prefers the Android ID, which is cached in memory for the life of the process. When
 * that is missing, it falls back to a random UUID kept under "uuid" in the sysCacheMap
 * preferences. getNewDeviceId tries hardware and telephony identifiers first and then uses the
 * same stored UUID, so both methods share one fallback value.
 */
package app.audio

import android.content.Context
import android.content.SharedPreferences
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.util.UUID

// 设备标识工具类
object DeviceIdUtils {
    private var cachedAndroidId = ""
    /**
     * The Android ID is read only while the cache is empty; any non-empty value, including the
     * "-1" marker set by getDeviceId, is kept for the rest of the process.
     */
    private fun getAndroidId(context: Context): String {
        if (TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId =
                Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
        return cachedAndroidId
    }

    private fun getUUID(context: Context?): String? {
        // With a null context, nothing is read or stored, so each such call returns a new random
        // UUID.
        val sp = context?.getSharedPreferences("sysCacheMap", Context.MODE_PRIVATE)
        var uuid = sp?.getString("uuid", "")
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString()
            sp?.edit()?.putString("uuid", uuid)?.apply()
        }
        return uuid
    }

    fun getDeviceId(context: Context): String {
        val deviceId = StringBuilder()
        try {
            getAndroidId(context)
            // An empty ID becomes "-1" so the check below skips to the UUID. For example, no ID
            // gives "id" followed by the UUID, while an ID of abc gives "androidId:abc".
            if (TextUtils.isEmpty(cachedAndroidId)) cachedAndroidId = "-1"
            if (cachedAndroidId != "-1") {
                deviceId.append("androidId:").append(cachedAndroidId)
                return deviceId.toString()
            }
            val uuid = getUUID(context)
            if (!TextUtils.isEmpty(uuid)) {
                deviceId.append("id").append(uuid)
                return deviceId.toString()
            }
            return deviceId.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            // If getUUID throws here as well, the exception propagates out of getDeviceId.
            deviceId.append("id").append(getUUID(context))
        }
        return deviceId.toString()
    }

    /**
     * Sources are tried in order: Wi-Fi MAC, IMEI, SIM serial, then the stored UUID. The first
     * non-empty one wins, tagged "wifi", "imei", "sn" or "id"; the MAC that Android 6+ hides behind
     * 02:00:00:00:00:00 is passed over. Any exception, such as a
     * SecurityException, falls back to the UUID.
     */
    fun getNewDeviceId(context: Context): String {
        val builder = StringBuilder()
        try {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiMac = wifiManager.connectionInfo.macAddress
            if (!TextUtils.isEmpty(wifiMac) && wifiMac != "02:00:00:00:00:00") {
                builder.append("wifi").append(wifiMac)
                return builder.toString()
            }
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val imei = tm.deviceId
            if (!TextUtils.isEmpty(imei)) {
                builder.append("imei").append(imei)
                return builder.toString()
            }
            val sn = tm.simSerialNumber
            if (!TextUtils.isEmpty(sn)) {
                builder.append("sn").append(sn)
                return builder.toString()
            }
            val uuid = getUUID(context)
            if (!TextUtils.isEmpty(uuid)) {
                builder.append("id").append(uuid)
                return builder.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The builder is empty at this point, since each append in the try is followed at once
            // by a return.
            builder.append("id").append(getUUID(context))
        }
        return builder.toString()
    }
}
