package com.evsatro.util

import android.content.Context
import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RidePath
import com.evsatro.overlay.RouteOverlay

/** A riding route; it is given isGetOrder up front, so addToMap takes no argument. */
class RideRouteOverlay(
    context: Context, aMap: AMap, path: RidePath, start: LatLonPoint, target: LatLonPoint,
    private val isGetOrder: Int
) : RouteOverlay(context, aMap, start, target, path.steps.flatMap { it.polyline }, Color.parseColor("#FF8A00")) {
    // Passes the isGetOrder fixed at construction; the drawn line is every step's points joined in
    // step order.
    fun addToMap() = addToMap(isGetOrder)
}
