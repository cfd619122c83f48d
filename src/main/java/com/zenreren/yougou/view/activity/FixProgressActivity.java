/*
 * Shows the progress of one repair order, whose number arrives in the "data" extra. initView reads
 * that number and builds a map that cannot be moved by gestures. initData then requests the order
 * details with request code 1. getOnSuccess parses the reply into fixProgress and marks the four
 * progress steps by status. For status "1" and "2" it also shows the phone number and moves the
 * map to the returned position. A map tap opens MapActivity once fixProgress holds a non-zero
 * position, and the lifecycle callbacks are forwarded to the MapView.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.FixProgress;
import com.zenreren.yougou.model.utils.ImageUtils;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;

import org.greenrobot.eventbus.EventBus;

public class FixProgressActivity extends BaseActivity {

    @BindView(R.id.lin1)
    LinearLayout lin1;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.orderId)
    TextView orderId;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.tv_status1)
    TextView tvStatus1;
    @BindView(R.id.tv_status2)
    TextView tvStatus2;
    @BindView(R.id.tv_status3)
    TextView tvStatus3;
    @BindView(R.id.tv_status4)
    TextView tvStatus4;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Assigned in intMap, so intMap must run before anything calls a method on the map, such as
     * the click listener set in initView.
     */
    private BaiduMap mBaiduMap;
    /**
     * Order number from the "data" extra; it is the only argument that identifies the order in the
     * details request.
     */
    private String trade_no;
    /**
     * Stays null until the first details reply is parsed; the map click handler checks for that.
     */
    private FixProgress fixProgress;

    @Override
    protected int getLayout() {
        return R.layout.activity_fix_progress;
    }

    @Override
    public void initView() {
        setTitle("维修进度");
        trade_no = getIntent().getStringExtra("data");
        // Runs before setOnMapClickListener because mBaiduMap is only assigned inside intMap.
        intMap();
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // No details yet, or a zero value, counts as no position, so the full map opens only
                // when getD_lat and getD_lng are both non-zero.
                if (fixProgress != null && fixProgress.getD_lat() != 0 && fixProgress.getD_lng() != 0)
                    startActivity(new Intent(FixProgressActivity.this, MapActivity.class).putExtra("progress", fixProgress));
                else
                    showInfo("暂无定位信息");
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // POI taps do nothing here; only the plain-tap handler above can open the full
                // map.
                return true;
            }
        });
    }

    /***
     * 初始化地图信息
     */
    private void intMap() {
        // With rotate, overlook, scroll and zoom gestures all turned off and the zoom buttons
        // hidden, the map is a fixed preview; only setMap changes what it shows.
        mBaiduMap = mapView.getMap();
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        mapView.showZoomControls(false);
        //隐藏比例尺
        mapView.showScaleControl(false);
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //开启楼显示
        mBaiduMap.setBuildingsEnabled(true);
        // Zoom is limited to levels 10 through 21, so the level 18 used by setMap stays inside the
        // range.
        mBaiduMap.setMaxAndMinZoomLevel(21, 10);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.rider_mark);

        // FOLLOWING mode keeps the view on the location data fed in by setMap, drawn with the
        // rider_mark icon; the direction passed in is always 0, so the marker never turns.
        MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true,
                mCurrentMarker);
        mBaiduMap.setMyLocationConfiguration(locationConfiguration);
    }

    /**
     * Takes the coordinates as text and parses each one twice, once for the location data and once
     * for the camera target; a null or non-numeric argument throws before the map changes.
     */
    public void setMap(String Latitude, String Longitude) {
        // Accuracy 0 gives the marker no accuracy radius, and the fixed direction keeps it
        // unrotated.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0).latitude(Double.valueOf(Latitude))
                .longitude(Double.valueOf(Longitude)).build();

        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
        // 创建LatLng地理坐标
        LatLng latilong = new LatLng(Double.valueOf(Latitude), Double.valueOf(Longitude));
        // 创建地图状态对象
        MapStatusUpdate mapstatus = MapStatusUpdateFactory
                .newLatLngZoom(latilong, 18);
        // 启动地图动画
        mBaiduMap.animateMapStatus(mapstatus);

    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * Request code 1 sends the reply to case 1 of getOnSuccess; the second argument is passed
     * through to the base request helper unchanged.
     */
    private void getData() {
        get(HttpCent.fixDetails(this, trade_no), true, 1);
    }

    /**
     * Only code 1 is handled here; every reply still reaches the base class afterwards.
     */
    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                fixProgress = MyGsonUtils.getBeanByJson(data, FixProgress.class);
                // The first entry of the image list becomes the rounded thumbnail.
                ImageUtils.displayRoundedImage(fixProgress.getImg().get(0), image);
                orderId.setText("订单编号：" + fixProgress.getTrade_no());
                // Each status lights the steps up to the current one. For "0", step 1 is current
                // (f2_blue) and the rest are grey. For "1", steps 1 and 2 are done and step 3 is
                // current. For "2", step 4 is current and all three connectors use main_color. Any
                // other status leaves the step views as the layout set them.
                if (fixProgress.getStatus().equals("0")) {
                    tvStatus.setText("保修进度：已提交报修信息");
                    image1.setImageResource(R.mipmap.f2_blue);
                    image2.setImageResource(R.mipmap.f1_hui);
                    image3.setImageResource(R.mipmap.f1_hui);
                    image4.setImageResource(R.mipmap.f1_hui);
                    text1.setBackgroundResource(R.color.main_color);
                    text2.setBackgroundResource(R.color.button_gray_color);
                    text3.setBackgroundResource(R.color.button_gray_color);
                    tvStatus1.setTextColor(getResources().getColor(R.color.text_color_deep_black));
                    tvStatus2.setTextColor(getResources().getColor(R.color.text_color_light_black));
                    tvStatus3.setTextColor(getResources().getColor(R.color.text_color_light_black));
                    tvStatus4.setTextColor(getResources().getColor(R.color.text_color_light_black));
                    // INVISIBLE rather than GONE hides the phone and map rows while keeping their
                    // space, so the layout does not shift when a later status shows them.
                    lin1.setVisibility(View.INVISIBLE);
                    rel1.setVisibility(View.INVISIBLE);
                } else if (fixProgress.getStatus().equals("1")) {
                    tvStatus.setText("保修进度：等待维修人员到达");
                    image1.setImageResource(R.mipmap.f1_blue);
                    image2.setImageResource(R.mipmap.f1_blue);
                    image3.setImageResource(R.mipmap.f2_blue);
                    image4.setImageResource(R.mipmap.f1_hui);
                    text1.setBackgroundResource(R.color.main_color);
                    text2.setBackgroundResource(R.color.main_color);
                    text3.setBackgroundResource(R.color.button_gray_color);
                    tvStatus1.setTextColor(getResources().getColor(R.color.text_color_deep_black));
                    tvStatus2.setTextColor(getResources().getColor(R.color.text_color_deep_black));
                    tvStatus3.setTextColor(getResources().getColor(R.color.text_color_light_black));
                    tvStatus4.setTextColor(getResources().getColor(R.color.text_color_light_black));
                    lin1.setVisibility(View.VISIBLE);
                    rel1.setVisibility(View.VISIBLE);
                    tvPhone.setText(fixProgress.getM_phone());
                    // Coordinates come from getLat and getLng, while the map click check uses
                    // getD_lat and getD_lng, so moving this preview does not enable opening the
                    // full map.
                    setMap(fixProgress.getLat(), fixProgress.getLng());
                } else if (fixProgress.getStatus().equals("2")) {
                    tvStatus.setText("保修进度：报修完成");
                    image1.setImageResource(R.mipmap.f1_blue);
                    image2.setImageResource(R.mipmap.f1_blue);
                    image3.setImageResource(R.mipmap.f1_blue);
                    image4.setImageResource(R.mipmap.f2_blue);
                    text1.setBackgroundResource(R.color.main_color);
                    text2.setBackgroundResource(R.color.main_color);
                    text3.setBackgroundResource(R.color.main_color);
                    tvStatus1.setTextColor(getResources().getColor(R.color.text_color_deep_black));
                    tvStatus2.setTextColor(getResources().getColor(R.color.text_color_deep_black));
                    tvStatus3.setTextColor(getResources().getColor(R.color.text_color_deep_black));
                    tvStatus4.setTextColor(getResources().getColor(R.color.text_color_deep_black));
                    lin1.setVisibility(View.VISIBLE);
                    rel1.setVisibility(View.VISIBLE);
                    tvPhone.setText(fixProgress.getM_phone());
                    setMap(fixProgress.getLat(), fixProgress.getLng());
                }
                break;
        }
        super.getOnSuccess(data, order);
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before the base activity tears down.
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is told to resume after the activity itself resumes; onPause below follows
        // the same order.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
