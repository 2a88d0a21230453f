// Stands in for AMap's AMap controller (its 3D map needs native libraries): keeps the camera, markers and polylines
// that its MapView draws on a Web-Mercator projection; a tap gives the map click; my-location hands on to the
// LocationManager's last known fix, posted on the main looper. Marker and info-window listeners are accepted.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final View view;
    private final Runnable redraw;
    private CameraPosition camera;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationListener;

    AMap(View view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
        redraw = view::invalidate;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate u) {
        if (u.position != null) {
            camera = u.position;
        } else if (u.target != null) {
            camera = new CameraPosition(u.target, camera.zoom, camera.tilt, camera.bearing);
        } else {
            LatLng sw = u.bounds.southwest, ne = u.bounds.northeast;
            LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            float zoom = camera.zoom;
            int w = view.getWidth() - u.left - u.right, h = view.getHeight() - u.top - u.bottom;
            if (w > 0 && h > 0) {
                double dx = (x(ne.longitude) - x(sw.longitude)) * 256, dy = (y(sw.latitude) - y(ne.latitude)) * 256;
                zoom = (float) Math.max(3, Math.min(19, Math.log(Math.min(w / dx, h / dy)) / Math.log(2)));
            }
            camera = new CameraPosition(centre, zoom, camera.tilt, camera.bearing);
        }
        redraw.run();
    }

    /**
     * AMap animates the camera over time; this stub jumps at once, so the new camera is in place
     * when the call returns.
     */
    public void animateCamera(CameraUpdate u) {
        moveCamera(u);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(markers, redraw, options);
        markers.add(m);
        redraw.run();
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(polylines, redraw, options);
        polylines.add(p);
        redraw.run();
        return p;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        redraw.run();
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener l) {
        myLocationListener = l;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (!enabled) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            LocationManager lm = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
            Location l;
            try {
                l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (l == null) l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException e) {
                return;
            }
            if (l != null && myLocationListener != null) myLocationListener.onMyLocationChange(l);
        });
    }

    void click(float px, float py) {
        if (mapClickListener == null) return;
        double scale = 256 * Math.pow(2, camera.zoom);
        double mx = x(camera.target.longitude) + (px - view.getWidth() / 2f) / scale;
        double my = y(camera.target.latitude) + (py - view.getHeight() / 2f) / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        mapClickListener.onMapClick(new LatLng(lat, mx * 360 - 180));
    }

    /**
     * Ignores the camera's tilt and bearing, which AMap applies, so the projection is always flat
     * and north-up.
     */
    PointF toScreen(LatLng p) {
        double scale = 256 * Math.pow(2, camera.zoom);
        return new PointF((float) ((x(p.longitude) - x(camera.target.longitude)) * scale + view.getWidth() / 2f),
                (float) ((y(p.latitude) - y(camera.target.latitude)) * scale + view.getHeight() / 2f));
    }

    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
