// Stand-in for the Baidu map SDK's map view (a renderer): a plain View drawing a grid around the map centre,
// the "my location" dot and the centre's coordinates. Dragging pans; a tap reports the tapped point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public BaiduMap getMap() { return map; }

    /**
     * Does nothing here; the Baidu SDK's MapView ties its map's lifecycle to these calls.
     */
    public void onPause() { }

    public void onResume() { }

    public void onDestroy() { }

    /** Degrees per pixel at the current zoom (256-pixel world at zoom 0). */
    private double scale() { return 360 / (256 * Math.pow(2, map.zoom)); }

    /**
     * Maps pixels to degrees linearly about the centre, unlike the Baidu map's Mercator
     * projection.
     */
    private LatLng at(float x, float y) {
        return new LatLng(map.center.latitude - (y - getHeight() / 2f) * scale(), map.center.longitude + (x - getWidth() / 2f) * scale());
    }

    @Override
    protected void onDraw(Canvas c) {
        c.drawColor(0xFFE6EFDC);
        paint.setColor(0xFFC3D1B8);
        for (int x = 0; x < getWidth(); x += 64) c.drawLine(x, 0, x, getHeight(), paint);
        for (int y = 0; y < getHeight(); y += 64) c.drawLine(0, y, getWidth(), y, paint);
        MyLocationData d = map.location;
        if (map.locationEnabled && d != null) {
            float x = (float) (getWidth() / 2f + (d.longitude - map.center.longitude) / scale());
            float y = (float) (getHeight() / 2f - (d.latitude - map.center.latitude) / scale());
            paint.setColor(0x402F7BE0);
            c.drawCircle(x, y, Math.max(16, (float) (d.accuracy / 111320 / scale())), paint);
            paint.setColor(0xFF2F7BE0);
            c.drawCircle(x, y, 10, paint);
        }
        paint.setColor(0xFF333333);
        paint.setTextSize(28);
        c.drawText(String.format(Locale.US, "%.5f, %.5f", map.center.latitude, map.center.longitude), 16, getHeight() - 16, paint);
    }

    /**
     * Handles only one-finger drags and taps; the Baidu map's pinch zoom is absent here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                map.center = at(getWidth() / 2f - (e.getX() - lastX), getHeight() / 2f - (e.getY() - lastY));
                lastX = e.getX();
                lastY = e.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(e.getX() - downX, e.getY() - downY) < 20 && map.clickListener != null)
                    map.clickListener.onMapClick(at(e.getX(), e.getY()));
                break;
        }
        return true;
    }
}
