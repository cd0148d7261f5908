/*
 * Holds a biking route line and copies its start and end points into the base class, which centers
 * and zooms the map on them.
 */
package com.smart.core.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.BikingRouteLine;

/**
 * 骑行路线覆盖物
 */
public class BikingRouteOverlay extends OverlayManager {

    private BikingRouteLine mRouteLine;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * A null line is stored but leaves the earlier start and end points unchanged.
     */
    public void setData(BikingRouteLine line) {
        this.mRouteLine = line;
        if (line != null) {
            mStart = line.getStarting();
            mTerminal = line.getTerminal();
        }
    }
}
