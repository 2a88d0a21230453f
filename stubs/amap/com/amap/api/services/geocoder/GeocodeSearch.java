// Stands in for AMap search's GeocodeSearch (AMap's servers are out of reach): hands the address on to
// android.location.Geocoder on a background thread and posts the result on the main looper, code 1000
// (an empty candidate list included), or 1902 when the Geocoder fails with an IOException.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String name = query.getLocationName();
            String city = query.getCity();
            if (city != null && !name.contains(city)) name = city + name;
            List<GeocodeAddress> list = new ArrayList<>();
            int code = 1000;
            try {
                List<Address> found = new Geocoder(context).getFromLocationName(name, 5);
                if (found != null) {
                    for (Address a : found) list.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
                }
            } catch (IOException e) {
                code = 1902;
            }
            final int rCode = code;
            main.post(() -> {
                if (listener != null) listener.onGeocodeSearched(new GeocodeResult(list), rCode);
            });
        }).start();
    }
}
