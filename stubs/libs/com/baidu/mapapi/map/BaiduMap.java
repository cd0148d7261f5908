// Stand-in for the Baidu Map SDK's BaiduMap (com.baidu.mapapi.map, not served by the registry; no map tiles here): keeps the map state the app sets (zoom, centre, my-location layer and position) and asks its MapView to redraw.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final MapView mapView;
    float zoom = 12;
    LatLng center;
    boolean myLocationEnabled;
    MyLocationData myLocationData;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (center == null && data != null) {
            center = new LatLng(data.latitude, data.longitude);
        }
        mapView.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        if (update.target != null) {
            center = update.target;
        }
        mapView.invalidate();
    }

    /** Same as setMapStatus; there is no animation here. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** Removes everything drawn on the map (the my-location layer stays). */
    public void clear() {
        mapView.invalidate();
    }
}
