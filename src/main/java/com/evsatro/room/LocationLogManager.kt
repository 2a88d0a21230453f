package com.evsatro.room

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evsatro.pop.PermissionNotifyPop
import com.evsatro.pop.PermissionNotifyType
import com.evsatro.util.SharedPreferenceUtil
import com.yanzhenjie.permission.AndPermission
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Checks and asks for what location upload needs (GPS on, fine location granted) and keeps a small
 * local log of those checks and requests, the last [MAX_ENTRIES], which the courier can upload.
 */
object LocationLogManager {
    /**
     * This is a fun interface, so callers can pass a lambda.
     */
    fun interface Callback {
        fun onResult(granted: Boolean)
    }

    private const val KEY = "location_log"
    private const val MAX_ENTRIES = 100

    /**
     * Every check is logged, whatever its result.
     */
    fun checkOpenGPSAndLocationPermission(activity: Activity): Boolean {
        val gps = isGpsOn(activity)
        val granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        addLog("check", gps, granted)
        return gps && granted
    }

    /**
     * Asks for fine location while the location notice is shown; once granted with GPS off, it
     * opens the system location settings.
     */
    fun requestLocationGPSPermission(activity: Activity, callback: Callback) {
        // The notice shows during the system request and is dismissed on both outcomes.
        PermissionNotifyPop.show(activity, PermissionNotifyType.LOCATION)
        AndPermission.with(activity).runtime().permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .onGranted {
                PermissionNotifyPop.dismiss()
                val gps = isGpsOn(activity)
                // The callback still reports true when GPS is off. The log records GPS as it was
                // before the settings screen opened.
                if (!gps) activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                addLog("request", gps, true)
                callback.onResult(true)
            }
            .onDenied {
                PermissionNotifyPop.dismiss()
                addLog("request", isGpsOn(activity), false)
                callback.onResult(false)
            }
            .start()
    }

    /** The log as JSON text: [{"time","action","gps","permission"}...], oldest first. */
    fun logJson(): String = SharedPreferenceUtil.getString(KEY, "[]")

    private fun isGpsOn(context: Context) =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(LocationManager.GPS_PROVIDER)

    private fun addLog(action: String, gps: Boolean, permission: Boolean) {
        // With nothing stored, the default "[]" gives an empty array to start from.
        val entries: JSONArray = JSON.parseArray(logJson())
        entries.add(JSONObject().apply {
            // The time is the device's local time, for example "2024-05-01 09:30:00".
            put("time", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date()))
            put("action", action)
            put("gps", gps)
            put("permission", permission)
        })
        // The oldest entries are dropped from the front: with 101 entries, index 0 is removed
        // once.
        while (entries.size > MAX_ENTRIES) entries.removeAt(0)
        SharedPreferenceUtil.putString(KEY, entries.toJSONString())
    }
}
