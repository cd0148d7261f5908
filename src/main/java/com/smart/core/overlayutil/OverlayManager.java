/*
 * Keeps a route's start and end points and moves a Baidu map to show them. Subclasses fill mStart
 * and mTerminal. addToMap must succeed first, because zoomToSpan does nothing until the overlay is
 * marked added. Both methods center on the midpoint of the two points.
 */
package com.smart.core.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * 路线覆盖物基类：记录起终点，addToMap 把地图移到路线上，zoomToSpan 按起终点距离缩放到整条路线可见；
 * 线色和起终点图标由子类提供
 */
public abstract class OverlayManager {

    protected final BaiduMap mBaiduMap;
    protected LatLng mStart;
    protected LatLng mTerminal;
    /**
     * Set only by addToMap once both points exist, so zoomToSpan never reads null points.
     */
    private boolean mAdded;

    public OverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public int getLineColor() {
        return 0;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public void addToMap() {
        if (mBaiduMap == null || mStart == null || mTerminal == null) {
            return;
        }
        mAdded = true;
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center()));
    }

    public void zoomToSpan() {
        if (mBaiduMap == null || !mAdded) {
            return;
        }
        double span = Math.max(Math.abs(mStart.latitude - mTerminal.latitude), Math.abs(mStart.longitude - mTerminal.longitude));
        float zoom = 18f;
        // Each level halves the visible degrees, and the zoom steps down from 18 toward 4 until
        // the span fits. For a 0.05 degree span, 360/2^13 ≈ 0.044 is too small and 360/2^12 ≈
        // 0.088 fits, so the zoom is 12.
        while (zoom > 4f && span > 360.0 / Math.pow(2, zoom)) {
            zoom -= 1f;
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(center()));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }

    private LatLng center() {
        return new LatLng((mStart.latitude + mTerminal.latitude) / 2, (mStart.longitude + mTerminal.longitude) / 2);
    }
}
