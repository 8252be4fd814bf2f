// Stand-in for the Baidu map SDK's map controller: holds centre, zoom and "my location" for MapView to draw.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final MapView view;
    LatLng center = new LatLng(39.915, 116.404);
    float zoom = 12;
    MyLocationData location;
    boolean locationEnabled;
    OnMapClickListener clickListener;

    BaiduMap(MapView view) { this.view = view; }

    public void setMapStatus(MapStatusUpdate u) {
        if (u.zoom != null) zoom = u.zoom;
        if (u.target != null) center = u.target;
        view.invalidate();
    }

    /**
     * Applies the change at once, with no animation, unlike the Baidu SDK.
     */
    public void animateMapStatus(MapStatusUpdate u) { setMapStatus(u); }

    public void setOnMapClickListener(OnMapClickListener l) { clickListener = l; }

    /**
     * Ignored in this stub; the Baidu SDK styles its location layer with it.
     */
    public void setMyLocationConfigeration(MyLocationConfiguration c) { }

    public void setMyLocationEnabled(boolean enabled) { locationEnabled = enabled; view.invalidate(); }

    public void setMyLocationData(MyLocationData d) { location = d; view.invalidate(); }
}
