/*
 * Shows a Baidu map that follows the device's position and plans a cycling route from there to a
 * destination passed in the launching intent. initViews reads the destination extras, then sets up
 * repeating location updates and a RoutePlanSearch. Each location fix moves the own-location
 * marker and rebuilds the start and end points. While isFirstin is set, a fix that is not an error
 * starts a biking search. The search listener draws the first returned route and clears the flag.
 * The static accessors read or write the fields of the activity passed in, and onDestroy stops
 * location before it releases the search and the map view.
 */
package com.smart.core.xwmcenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.overlayutil.BikingRouteOverlay;
import com.smart.core.overlayutil.WalkingRouteOverlay;

public class BDNaviGuideActivity extends RxBaseActivity {
    @BindView(R.id.bmapView)
    public  MapView mMapView;
    @BindView(R.id.map_bak)
    public ImageView map_bak;

    private Context context;
    private XWMOrderDetail.OrderDetail mOrderDetail;
    private BaiduMap mBaiduMap;
    /**
     * Gates the one-time route request and toast in the location callback. It is cleared after the
     * first fix that is not an error and again whenever a biking result arrives.
     */
    private boolean isFirstin = true;
    private LocationClient mLocationClient;
    public BDAbstractLocationListener myListener;
    private BitmapDescriptor mIconLocation;
    /**
     * Coordinates of the latest fix, written on each callback and read back through
     * getLatitude/getLongtitude to build the route start.
     */
    private  double mLatitude;
    private  double mLongtitude;
    private MyOrientationListener mMyOrientationListener;
    /**
     * Latest heading from the orientation listener, used as the marker direction on the next fix;
     * it stays 0.0 until the first orientation callback.
     */
    private float mCurrentX;
    /**
     * Destination read once from the intent extras; rebuilt into endLatLng on every fix.
     */
    private double endlongitude,endlatitude;
    /**
     * Route start and end that StarRoute reads; both are null until the first location callback
     * sets them.
     */
    private LatLng mLastLocationData,endLatLng;
    /**
     * Set in initPoutePlan; StarRoute and onDestroy both dereference it.
     */
    private RoutePlanSearch mSearch = null;

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra defaults to 0, so without extras the route end becomes LatLng(0, 0).
        endlongitude=getIntent().getDoubleExtra("longitude",0);
        endlatitude=getIntent().getDoubleExtra("latitude",0);
        context=this;
        // The map must be taken from the view before initMyLocation, which zooms it and turns on
        // its location layer.
        mBaiduMap = mMapView.getMap();

        initMyLocation();
        initPoutePlan();

        map_bak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bdnavi_guide;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Receives the repeating fixes from LocationClient; its private constructor means only
     * initMyLocation creates it.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        private MyLocationListener() {
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Stops the callback once the map view field has been cleared, for example after the
            // view binding nulls it.
            if (bdLocation == null || mMapView == null)
                return;
            MyLocationData locationData;
            // The fix's accuracy radius and the stored heading shape the own-location marker drawn
            // by the enabled location layer.
            locationData=new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(mCurrentX)//此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locationData);

            mLatitude=bdLocation.getLatitude();
            mLongtitude=bdLocation.getLongitude();
            //开始从定位点出发，到达终点路线规划，在第一次进入的时候
            mLastLocationData = new LatLng(getLatitude(BDNaviGuideActivity.this), getLongtitude(BDNaviGuideActivity.this));
            endLatLng=new LatLng(getEndlatitude(BDNaviGuideActivity.this), getEndlongtitude(BDNaviGuideActivity.this));
            if(isFirstin(BDNaviGuideActivity.this)){
                // Error fixes carry no usable position, so no route is planned and the flag stays set.
                boolean locError = bdLocation.getLocType()==BDLocation.TypeServerError
                        || bdLocation.getLocType()==BDLocation.TypeNetWorkException
                        || bdLocation.getLocType()==BDLocation.TypeCriteriaException;
                if(!locError){
                    triggerRoutePlan(BDNaviGuideActivity.this);
                }
                // GPS, network and offline fixes toast the address; the three error types toast an
                // error message; any other type shows no toast.
                if(bdLocation.getLocType()==BDLocation.TypeGpsLocation){
                    Toast.makeText(getContext(BDNaviGuideActivity.this),"定位:" + bdLocation.getAddrStr(), Toast.LENGTH_SHORT).show();
                }
                else if(bdLocation.getLocType()==BDLocation.TypeNetWorkLocation){
                    Toast.makeText(getContext(BDNaviGuideActivity.this),"定位:" + bdLocation.getAddrStr(), Toast.LENGTH_SHORT).show();
                }
                else if(bdLocation.getLocType()==BDLocation.TypeOffLineLocation){
                    Toast.makeText(getContext(BDNaviGuideActivity.this),"定位:" + bdLocation.getAddrStr(), Toast.LENGTH_SHORT).show();
                }
                else if(bdLocation.getLocType()==BDLocation.TypeServerError){
                    Toast.makeText(getContext(BDNaviGuideActivity.this),"定位:服务器错误", Toast.LENGTH_SHORT).show();
                }
                else if(bdLocation.getLocType()==BDLocation.TypeNetWorkException){
                    Toast.makeText(getContext(BDNaviGuideActivity.this),"定位:网络错误", Toast.LENGTH_SHORT).show();
                }
                else if(bdLocation.getLocType()==BDLocation.TypeCriteriaException){
                    Toast.makeText(getContext(BDNaviGuideActivity.this),"定位:手机模式错误，请检查是否飞行", Toast.LENGTH_SHORT).show();
                }
                // Example: a TypeNetWorkException fix keeps the flag true, so the next fix, about
                // 1000 ms later with this scan span, tries again; a GPS fix sets it false and no
                // further route is requested.
                isFirstin=locError;
            }
        }
    }

    /**
     * Zooms to level 15, enables the location layer and hides the zoom buttons, then configures a
     * client that asks for GPS, bd09ll coordinates and an address.
     */
    private void initMyLocation() {
        //地图放大级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //隐藏缩放控件
        mMapView.showZoomControls(false);

        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");          //可选，默认gcj02，设置返回的定位结果坐标系
        option.setIsNeedAddress(true);        //可选，设置是否需要地址信息，默认不需要
        option.setScanSpan(1000); //可选，设置发起定位请求的间隔，int类型，单位ms ，如果设置为0，则代表单次定位，即仅定位一次。
        mLocationClient.setLocOption(option);

        myListener = new MyLocationListener();
        // The listener is registered before start, so the first fix the client delivers reaches
        // it.
        mLocationClient.registerLocationListener(myListener);
        mIconLocation = BitmapDescriptorFactory.fromResource(R.mipmap.self);

        // The orientation callback is wired before location starts, so headings can reach
        // mCurrentX before later fixes read it.
        initOrientation();
        mLocationClient.start();
    }

    /**
     * The callback only stores the heading; the map picks it up on the next location fix, not
     * right away.
     */
    private void initOrientation() {
        mMyOrientationListener = new MyOrientationListener(context);
        mMyOrientationListener.setOnOrientationListener(new MyOrientationListener
                .OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                mCurrentX = x;
            }
        });
    }

    private void initPoutePlan() {
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(listener);
    }

    /**
     * Requests a biking route from mLastLocationData to endLatLng; the answer arrives later in
     * listener.onGetBikingRouteResult. Both points and mSearch must already be set.
     */
    private void StarRoute() {
        PlanNode stNode = PlanNode.withLocation(mLastLocationData);
        PlanNode enNode = PlanNode.withLocation(endLatLng);
        mSearch.bikingSearch((new BikingRoutePlanOption())
                .from(stNode)
                .to(enNode));
    }

    /**
     * Clears every overlay, including a drawn route, resets the start point to the given
     * coordinates and animates the camera there.
     */
    private void centerToMyLocation(double mLatitude, double mLongtitude) {
        mBaiduMap.clear();
        mLastLocationData = new LatLng(mLatitude,mLongtitude);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(mLastLocationData);
        mBaiduMap.animateMapStatus(msu);
    }

    /**
     * Only the biking callback has a body; results for the other route types are ignored.
     */
    public OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            // A null or failed result also clears the flag, so a failed search is not retried on
            // later fixes.
            if (bikingRouteResult == null || bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR){
                setFirstin(BDNaviGuideActivity.this, false);
                return;
            }if (bikingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){

                bikingRouteResult.getSuggestAddrInfo();
                return;
            }
            if (bikingRouteResult.error == SearchResult.ERRORNO.NO_ERROR){
                // Removes the previous overlays before the route is drawn.
                getBaiduMap(BDNaviGuideActivity.this).clear();

                MyBikingRouteOverlay overlay = new MyBikingRouteOverlay(getBaiduMap(BDNaviGuideActivity.this));
                // Only the first route line of the result is drawn.
                overlay.setData(bikingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                // Moves the camera so that the whole drawn route is in view.
                overlay.zoomToSpan();
            }

            setFirstin(BDNaviGuideActivity.this, false);

        }
    };

    /**
     * Styles the biking route with a #0099ff line and drawable start and end markers.
     */
    public class MyBikingRouteOverlay extends BikingRouteOverlay {
        public MyBikingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public int getLineColor() {
            return  Color.parseColor("#0099ff");
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.qidian);
        }


        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.zhongdian);
        }
    }
    /**
     * Gives a walking route the same line colour and markers as the biking overlay.
     */
    public class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public int getLineColor() {
            return Color.parseColor("#0099ff");
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.qidian);//乘车总站
        }


        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.zhongdian);//乘车终站
        }
    }

    /**
     * Static accessor taking the activity as a parameter; the location callback uses it and its
     * siblings instead of touching the fields directly.
     */
    public static void triggerRoutePlan(BDNaviGuideActivity bdNaviGuideActivity) {
        bdNaviGuideActivity.StarRoute();
    }

    public static float getCurrentX(BDNaviGuideActivity bdNaviGuideActivity) {
        return bdNaviGuideActivity.mCurrentX;
    }

    /**
     * Each setter stores its value and returns the stored value.
     */
    public static float setCurrentX(BDNaviGuideActivity bdNaviGuideActivity, float mCurrentX) {
        bdNaviGuideActivity.mCurrentX = mCurrentX;
        return bdNaviGuideActivity.mCurrentX;
    }

    public static Context getContext(BDNaviGuideActivity bdNaviGuideActivity) {
        return bdNaviGuideActivity.context;
    }

    public static BaiduMap getBaiduMap(BDNaviGuideActivity bdNaviGuideActivity) {
        return bdNaviGuideActivity.mBaiduMap;
    }

    public static double getLatitude(BDNaviGuideActivity bdNaviGuideActivity) {
        return bdNaviGuideActivity.mLatitude;
    }

    public static double setLatitude(BDNaviGuideActivity bdNaviGuideActivity, double mLatitude) {
        bdNaviGuideActivity.mLatitude = mLatitude;
        return bdNaviGuideActivity.mLatitude;
    }

    public static double getLongtitude(BDNaviGuideActivity bdNaviGuideActivity) {
        return bdNaviGuideActivity.mLongtitude;
    }

    public static double setLongtitude(BDNaviGuideActivity bdNaviGuideActivity, double mLongtitude) {
        bdNaviGuideActivity.mLongtitude = mLongtitude;
        return bdNaviGuideActivity.mLongtitude;
    }

    public static LatLng setLastLocationData(BDNaviGuideActivity bdNaviGuideActivity,LatLng mLastLocationData) {
        bdNaviGuideActivity.mLastLocationData = mLastLocationData;
        return bdNaviGuideActivity.mLastLocationData;
    }

    public static LatLng setEndLatLng(BDNaviGuideActivity bdNaviGuideActivity,LatLng endLatLng) {
        bdNaviGuideActivity.endLatLng = endLatLng;
        return bdNaviGuideActivity.endLatLng;
    }

    public static double getEndlatitude(BDNaviGuideActivity bdNaviGuideActivity) {
        return bdNaviGuideActivity.endlatitude;
    }

    public static double getEndlongtitude(BDNaviGuideActivity bdNaviGuideActivity) {
        return bdNaviGuideActivity.endlongitude;
    }

    public static boolean isFirstin(BDNaviGuideActivity bdNaviGuideActivity) {
        return bdNaviGuideActivity.isFirstin;
    }

    /**
     * Writing false here stops the location callback from starting another route search.
     */
    public static boolean setFirstin(BDNaviGuideActivity bdNaviGuideActivity,boolean isFirstin) {
        bdNaviGuideActivity.isFirstin = isFirstin;
        return bdNaviGuideActivity.isFirstin;
    }

    /**
     * Location is unregistered and stopped before the map layer and view are torn down, so the
     * callback gets no further fixes; the superclass call comes last.
     */
    @Override
    public void onDestroy() {
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * The MapView receives the activity's pause and resume calls.
     */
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
}
