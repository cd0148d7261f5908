/*
 * Walking route overlay that only passes the map to the base class and adds no route data of its
 * own.
 */
package com.smart.core.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

/**
 * 步行路线覆盖物
 */
public class WalkingRouteOverlay extends OverlayManager {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
