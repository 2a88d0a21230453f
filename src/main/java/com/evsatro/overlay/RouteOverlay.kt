package com.evsatro.overlay

import android.content.Context
import android.graphics.BitmapFactory
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.jisupt.distributor.R

/**
 * One searched route on the map: a marker at the start, a marker at the target and the path's
 * line between them. The drive, walk and ride overlays differ only in the path type and colour.
 */
open class RouteOverlay(
    private val context: Context,
    private val aMap: AMap,
    private val start: LatLonPoint,
    private val target: LatLonPoint,
    private val points: List<LatLonPoint>,
    private val color: Int
) {
    private var startMarker: Marker? = null
    private var endMarker: Marker? = null
    private var polyline: Polyline? = null

    /** isGetOrder 2 means the target is the customer (delivery) point, otherwise the pickup. */
    fun addToMap(isGetOrder: Int) {
        // The isGetOrder icon applies only to the target marker; the start marker keeps the map's
        // default icon.
        val icon = if (isGetOrder == 2) R.drawable.end_marker_new else R.drawable.start_marker_new
        startMarker = aMap.addMarker(MarkerOptions().position(start.toLatLng()))
        endMarker = aMap.addMarker(
            MarkerOptions().position(target.toLatLng())
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.resources, icon)))
        )
        // The line starts at start and ends at target, so it meets both markers even when the
        // path's points stop short of them.
        polyline = aMap.addPolyline(
            PolylineOptions().add(start.toLatLng()).addAll(points.map { it.toLatLng() })
                .add(target.toLatLng()).color(color).width(18f)
        )
    }

    fun removeFromMap() {
        // Before addToMap runs, all three are null, so calling this early does nothing.
        startMarker?.remove()
        endMarker?.remove()
        polyline?.remove()
    }

    /** Moves the camera so that the whole route is in view. */
    fun zoomToSpan() {
        val builder = LatLngBounds.builder().include(start.toLatLng()).include(target.toLatLng())
        points.forEach { builder.include(it.toLatLng()) }
        // The 100-pixel padding on every side keeps the markers off the screen edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 100, 100, 100, 100))
    }

    /**
     * Search points and map points both hold latitude and longitude, so only the type changes.
     */
    private fun LatLonPoint.toLatLng() = LatLng(latitude, longitude)
}
