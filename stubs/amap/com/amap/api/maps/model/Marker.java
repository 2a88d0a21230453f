// Stands in for AMap's Marker: a marker kept in its map's list until removed.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final Runnable changed;
    private final MarkerOptions options;

    public Marker(List<Marker> owner, Runnable changed, MarkerOptions options) {
        this.owner = owner;
        this.changed = changed;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public void remove() {
        owner.remove(this);
        changed.run();
    }
}
