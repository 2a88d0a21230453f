// Stands in for AMap search's RouteSearch (AMap's servers are out of reach): every drive/walk/ride query is answered,
// on the main looper with code 1000, by one path of one straight step from start to target, its length by haversine.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * Only the start and target are kept: the mode, the points to pass, the polygons and the
         * road to avoid are all ignored, whereas AMap shapes the route around them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    /**
     * This never throws, unlike the SDK's constructor, which throws AMapException when the
     * privacy-agreement calls were not made first.
     */
    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery q) {
        LatLonPoint a = q.fromAndTo.from, b = q.fromAndTo.to;
        DrivePath path = new DrivePath(metres(a, b), Collections.singletonList(new DriveStep(Arrays.asList(a, b))));
        DriveRouteResult r = new DriveRouteResult(a, b, Collections.singletonList(path));
        main.post(() -> listener.onDriveRouteSearched(r, 1000));
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery q) {
        LatLonPoint a = q.fromAndTo.from, b = q.fromAndTo.to;
        WalkPath path = new WalkPath(metres(a, b), Collections.singletonList(new WalkStep(Arrays.asList(a, b))));
        WalkRouteResult r = new WalkRouteResult(a, b, Collections.singletonList(path));
        main.post(() -> listener.onWalkRouteSearched(r, 1000));
    }

    public void calculateRideRouteAsyn(RideRouteQuery q) {
        LatLonPoint a = q.fromAndTo.from, b = q.fromAndTo.to;
        RidePath path = new RidePath(metres(a, b), Collections.singletonList(new RideStep(Arrays.asList(a, b))));
        RideRouteResult r = new RideRouteResult(a, b, Collections.singletonList(path));
        main.post(() -> listener.onRideRouteSearched(r, 1000));
    }

    private static float metres(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
