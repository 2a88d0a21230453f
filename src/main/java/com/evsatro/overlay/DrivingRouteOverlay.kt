package com.evsatro.overlay

import android.content.Context
import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DrivePath

/** A driving route; the path already runs through any throughPoints, so they are not drawn apart. */
class DrivingRouteOverlay(
    context: Context, aMap: AMap, path: DrivePath, start: LatLonPoint, target: LatLonPoint,
    throughPoints: List<LatLonPoint>?
) : RouteOverlay(context, aMap, start, target, path.steps.flatMap { it.polyline }, Color.parseColor("#3CA1FF"))
