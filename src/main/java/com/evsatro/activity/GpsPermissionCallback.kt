package com.evsatro.activity

import com.evsatro.room.LocationLogManager
import com.evsatro.util.ToastUtils

/** Tells the courier how the location permission request ended. */
object GpsPermissionCallback : LocationLogManager.Callback {
    /**
     * The courier sees a toast whichever way the request ended.
     */
    override fun onResult(granted: Boolean) {
        ToastUtils.toast(if (granted) "位置权限已开启" else "位置权限被拒绝")
    }
}
