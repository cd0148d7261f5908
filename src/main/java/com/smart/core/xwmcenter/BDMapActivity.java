/*
 * Shows the current location on a map and returns it to the caller when confirm is tapped.
 * initViews sets the map to zoom 17 and starts a location client that reports once per second.
 * Each valid fix updates the marker, the stored coordinates and address, and hasLocation, and the
 * first fix also recentres the map. The confirm handler reads those fields, and the lifecycle
 * methods forward pause, resume and destroy to the MapView and stop the client.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;

/**
 * 地图定位：在地图上显示当前位置和地址，点“确定”把位置交回调用方。
 * 结果码 2，extras：double "latitude"、double "longitude"（bd09ll）、String "address"。
 * 还没有定位结果时不返回。
 */
public class BDMapActivity extends RxBaseActivity {

    /** 调用方在 onActivityResult 里认这个结果码 */
    private static final int RESULT_LOCATION = 2;

    @BindView(R.id.bmapView)
    public MapView mMapView;
    @BindView(R.id.map_bak)
    public ImageView map_bak;
    @BindView(R.id.map_address)
    public TextView map_address;
    @BindView(R.id.map_ok)
    public TextView map_ok;

    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * True until the first valid fix; later fixes leave the camera where the user put it.
     */
    private boolean isFirstLocation = true;
    /**
     * Gates the confirm button and the failure text; once set it is never cleared.
     */
    private boolean hasLocation = false;
    private double mLatitude;
    private double mLongitude;
    /**
     * Keeps the last non-empty address; it starts empty, so a result before any address text
     * returns "".
     */
    private String mAddress = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_bdmap;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.0f));
        // Required for setMyLocationData to draw the position marker.
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        map_address.setText("正在定位...");

        map_bak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        map_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of this guard, the default 0 coordinates are never returned.
                if (!hasLocation) {
                    ToastHelper.showToastShort("正在定位，请稍候");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("latitude", mLatitude);
                intent.putExtra("longitude", mLongitude);
                intent.putExtra("address", mAddress);
                setResult(RESULT_LOCATION, intent);
                finish();
            }
        });

        // Created with the activity and stopped in onDestroy.
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");          //百度地图使用的坐标系
        option.setIsNeedAddress(true);         //需要地址信息
        option.setScanSpan(1000);              //每秒定位一次
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new MyLocationListener());
        mLocationClient.start();
    }

    /**
     * 每次定位：更新地图上的位置点和地址；第一次定位把地图移到当前位置。
     * 没有经纬度的错误结果只在还没有位置时提示一次。
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Ignores results with no location, and results after unbinding has nulled the view
            // fields.
            if (bdLocation == null || mMapView == null)
                return;
            int type = bdLocation.getLocType();
            // Only GPS, network and offline fixes are used; every other type is treated as a
            // failure.
            if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                    && type != BDLocation.TypeOffLineLocation) {
                // Once a fix exists, a later failure keeps the last address on screen.
                if (!hasLocation) {
                    map_address.setText("定位失败，请检查网络和定位权限");
                }
                return;
            }
            // The accuracy circle takes the fix radius.
            mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build());
            mLatitude = bdLocation.getLatitude();
            mLongitude = bdLocation.getLongitude();
            // An empty address keeps the previous one, so a fix without address text doesn't blank
            // the line.
            if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                mAddress = bdLocation.getAddrStr();
            }
            map_address.setText(mAddress);
            hasLocation = true;
            // Recentres only on the first valid fix, animating to the new coordinates.
            if (isFirstLocation) {
                isFirstLocation = false;
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mLatitude, mLongitude)));
            }
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops updates before the map is destroyed, so the listener stops feeding a dead view.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // The location layer is turned off before MapView.onDestroy.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }
}
