// Stands in for AMap's AMapLocationClient (its location needs a device and AMap's service): startLocation hands on to
// the LocationManager's last known fix (GPS, else network), posted to the listener on the main looper; no fix, no call.
// onDestroy drops the listener.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Releases the client: no later fix reaches its listener. */
    public void onDestroy() {
        listener = null;
    }

    /**
     * One last-known fix, whatever the options; AMap keeps locating unless set to once.
     */
    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location l;
            try {
                l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (l == null) l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException e) {
                return;
            }
            if (l != null && listener != null) listener.onLocationChanged(new AMapLocation(l));
        });
    }
}
