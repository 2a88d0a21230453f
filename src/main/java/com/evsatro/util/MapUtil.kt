/*
 * Builds a navigation link to one point for each of four map apps and collects every activity that
 * can open one. The courier then picks an app from a dialog, or sees a toast when none is
 * installed.
 */
package com.evsatro.util

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.amap.api.maps.model.LatLng

/**
 * Hands a route to an installed map app, in the route type on screen (2 drive, 3 walk, 4 ride).
 */
object MapUtil {
    fun showMapSelect(context: Context, latLng: LatLng, address: String, routeType: Int) {
        val lat = latLng.latitude
        val lng = latLng.longitude
        // The address is URL-encoded because it goes into each link's query.
        val name = Uri.encode(address)
        // Route types 2, 3 and 4 become indexes 0, 1 and 2 into each app's mode table. For
        // example, 3 (walk) picks index 1, giving t=2 in the AMap link.
        val mode = routeType - 2
        // Navigation links of the map apps (all in GCJ-02 coordinates, like AMap's).
        val uris = listOf(
            "amapuri://route/plan/?dlat=$lat&dlon=$lng&dname=$name&dev=0&t=${arrayOf(0, 2, 3)[mode]}",
            "baidumap://map/direction?destination=latlng:$lat,$lng|name:$name&coord_type=gcj02&mode=${arrayOf("driving", "walking", "riding")[mode]}",
            "qqmap://map/routeplan?type=${arrayOf("drive", "walk", "bike")[mode]}&tocoord=$lat,$lng&to=$name",
            "google.navigation:q=$lat,$lng&mode=${arrayOf("d", "w", "b")[mode]}"
        )
        val pm = context.packageManager
        val labels = ArrayList<CharSequence>()
        val intents = ArrayList<Intent>()
        for (uri in uris) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            for (info in pm.queryIntentActivities(intent, 0)) {
                labels.add(info.loadLabel(pm))
                // An explicit class is set so the picked row opens exactly that activity. Labels
                // and intents grow together, so the index of the row that was tapped selects the
                // matching intent.
                intents.add(Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name))
            }
        }
        if (intents.isEmpty()) {
            CommonUtils.toast("您未安装地图应用")
            return
        }
        AlertDialog.Builder(context)
            .setTitle("选择地图")
            .setItems(labels.toTypedArray()) { _, which -> context.startActivity(intents[which]) }
            .show()
    }
}
