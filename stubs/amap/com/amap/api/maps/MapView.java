// Stands in for AMap's MapView: a plain View drawing its AMap's polylines and markers over a plain background;
// the lifecycle calls have nothing to do.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

public class MapView extends View {
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AMapOptions options) {
        super(context);
        map = new AMap(this, options.camera != null ? options.camera : defaultCamera());
        setBackgroundColor(Color.rgb(0xF5, 0xF3, 0xEF));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this, defaultCamera());
        setBackgroundColor(Color.rgb(0xF5, 0xF3, 0xEF));
    }

    private static CameraPosition defaultCamera() {
        return new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * AMap's MapView pans and zooms on gestures; here the camera moves only through moveCamera,
     * and every ACTION_UP counts as a map click, even at the end of a drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) map.click(e.getX(), e.getY());
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            PolylineOptions o = line.getOptions();
            paint.setColor(o.getColor());
            paint.setStrokeWidth(o.getWidth());
            List<LatLng> pts = o.getPoints();
            for (int i = 1; i < pts.size(); i++) {
                PointF a = map.toScreen(pts.get(i - 1)), b = map.toScreen(pts.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        for (Marker m : map.markers) {
            PointF p = map.toScreen(m.getPosition());
            if (m.getIcon() != null && m.getIcon().getBitmap() != null) {
                canvas.drawBitmap(m.getIcon().getBitmap(), p.x - m.getIcon().getBitmap().getWidth() / 2f, p.y - m.getIcon().getBitmap().getHeight(), null);
            } else {
                // A marker with no icon is a red dot of radius 12 px here, where AMap draws its
                // default pin.
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
        }
    }
}
