// Stands in for AMap search's GeocodeSearch (AMap's servers are out of reach): hands the address on to
// android.location.Geocoder's listener form (API 33+) and posts the result on the main looper, code 1000
// (an empty candidate list included), or 1902 when the Geocoder reports an error.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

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
        String name = query.getLocationName();
        String city = query.getCity();
        // Geocoder takes no city, so the city is prefixed to the name; AMap's query keeps it
        // apart.
        if (city != null && !name.contains(city)) name = city + name;
        new Geocoder(context).getFromLocationName(name, 5, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> found) {
                List<GeocodeAddress> list = new ArrayList<>();
                for (Address a : found) list.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
                post(new GeocodeResult(list), 1000);
            }

            @Override
            public void onError(String message) {
                post(new GeocodeResult(new ArrayList<>()), 1902);
            }
        });
    }

    private void post(GeocodeResult result, int rCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGeocodeSearched(result, rCode);
        });
    }
}
