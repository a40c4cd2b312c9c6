// Stand-in for AMap's MapView: no map tiles; draws the markers and "my location" placed linearly in the camera's box, dark for the night type.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty in this stub and the bundle is ignored, whereas AMap's MapView needs this call before
     * its map works.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        map.setResumed(true);
    }

    public void onPause() {
        map.setResumed(false);
    }

    public void onDestroy() {
        map.setResumed(false);
    }

    /**
     * Saves no state, unlike AMap's MapView.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.mapType == AMap.MAP_TYPE_NIGHT ? 0xFF1E2430 : 0xFFF2EFE9);
        LatLngBounds box = map.camera == null ? null : map.camera.bounds;
        if (box == null || box.southwest == null) {
            return;
        }
        for (Marker marker : map.markers) {
            float[] p = place(marker.getPosition().latitude, marker.getPosition().longitude, box);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
            } else {
                paint.setColor(0xFFE53935);
                canvas.drawCircle(p[0], p[1], 12, paint);
            }
        }
        if (map.myLocation != null && map.myLocationStyle.isMyLocationShowing()) {
            float[] p = place(map.myLocation.getLatitude(), map.myLocation.getLongitude(), box);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(p[0], p[1], 10, paint);
        }
    }

    private float[] place(double latitude, double longitude, LatLngBounds box) {
        float pad = map.camera.padding;
        double spanLat = box.northeast.latitude - box.southwest.latitude;
        double spanLng = box.northeast.longitude - box.southwest.longitude;
        float x = spanLng == 0 ? getWidth() / 2f : (float) (pad + (longitude - box.southwest.longitude) / spanLng * (getWidth() - 2 * pad));
        float y = spanLat == 0 ? getHeight() / 2f : (float) (pad + (box.northeast.latitude - latitude) / spanLat * (getHeight() - 2 * pad));
        return new float[]{x, y};
    }
}
