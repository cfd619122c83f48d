/*
 * Draws a driving route on a Baidu map between two points taken from the FixProgress passed in the
 * intent under "progress", and marks a third point, the rider, with its own icon. initView must
 * run before initData, because the route search uses the points parsed there. When the search
 * answers, the first route line is drawn with custom start and end icons, the map zooms to fit it,
 * and the rider marker is added on top. The MapView is kept in step with the activity's resume,
 * pause and destroy.
 */
package com.zenreren.yougou.view.activity;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.FixProgress;
import com.zenreren.yougou.view.service.DrivingRouteOverlay;

public class MapActivity extends BaseActivity {
    @BindView(R.id.mapView)
    MapView mapView;
    private BaiduMap mBaiduMap;
    private RoutePlanSearch mSearch;

    private FixProgress progress;
    private LatLng startLatLin;
    private LatLng endLatLin;
    private LatLng riderLatLin;
    @Override
    protected int getLayout() {
        return R.layout.activity_map;
    }

    @Override
    public void initView() {
        setTitle("地图");
        // The three points are built once here and reused by initData's search and by the route
        // callback: m_lat/m_lng is the start, lat/lng is the end and d_lat/d_lng is the rider.
        progress = (FixProgress) getIntent().getSerializableExtra("progress");
        startLatLin = new LatLng(Double.valueOf(progress.getM_lat()), Double.valueOf(progress.getM_lng()));
        endLatLin = new LatLng(Double.valueOf(progress.getLat()), Double.valueOf(progress.getLng()));
        riderLatLin = new LatLng(progress.getD_lat(), progress.getD_lng());

    }

    @Override
    public void initData() {
        mBaiduMap = mapView.getMap();
        // The listener is set before drivingSearch is called, so the result, which arrives
        // asynchronously, is delivered to it.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(listener);

        PlanNode stNode = PlanNode.withLocation(startLatLin);
        PlanNode enNode = PlanNode.withLocation(endLatLin);
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode).to(enNode));
    }

    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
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
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // no route found
            if (result == null || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                return;
            }
            // Only the first of the returned route lines is drawn, and it is also stored in route.
            route = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
            // The overlay is registered as the map's marker click listener, so taps on its route
            // markers reach it.
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            // The camera is fitted to the route just added, before the rider marker is placed.
            overlay.zoomToSpan();
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.rider_mark);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions()
                    .position(riderLatLin)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };
    private DrivingRouteLine route;

    /**
     * Overrides only the start and end icons, and leaves the rest of the route drawing to
     * DrivingRouteOverlay.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.end);
        }


    }

    @Override
    protected void onDestroy() {
        // The route search and the MapView are released with this activity, as FixProgressActivity
        // does with its map.
        mSearch.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu map SDK requires the MapView to be told of the activity's resume and pause.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
