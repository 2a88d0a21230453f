package com.evsatro.overlay

import android.content.Context
import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.WalkPath

/** A walking route. */
class WalkRouteOverlay(context: Context, aMap: AMap, path: WalkPath, start: LatLonPoint, target: LatLonPoint) :
    RouteOverlay(context, aMap, start, target, path.steps.flatMap { it.polyline }, Color.parseColor("#2BB673"))
