// Stand-in for the Baidu Map SDK's MapStatusUpdate (com.baidu.mapapi.map, not served by the registry): a change of zoom level or centre for a BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    /** New zoom level, or NaN to keep it. */
    final float zoom;
    /** New centre, or null to keep it. */
    final LatLng target;

    MapStatusUpdate(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
