// Stands in for AMap's CameraUpdate: a new camera, a new centre, or bounds to fit with paddings.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    CameraPosition position;
    LatLng target;
    LatLngBounds bounds;
    int left, right, top, bottom;
}
