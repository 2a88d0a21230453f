// Stands in for AMap's MyLocationStyle: the location type is accepted (this map draws no location dot).
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
