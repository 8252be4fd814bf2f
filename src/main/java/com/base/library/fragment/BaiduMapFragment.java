/*
 * Lets the user pick a place on a Baidu map in four ways: a one-shot device location fix, an
 * address search, a tap on the map, or a tap on an entry in the option list. Each path stores the
 * point in latitude and longitude, moves the marker and map centre through setLocation, and asks
 * BaiduMapHelper for a reverse geocode whose callback saves mCodeResult, shows the address and,
 * unless the request came from the list, rebuilds the list from the result's points of interest.
 * The reverseInList flag carries that distinction between a list click and its callback. The top
 * operate button hands the last successful mCodeResult to onMapSelect, which subclasses may
 * override.
 */
package com.base.library.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidumap.BaiduMapHelper;
import com.base.library.R;

import entities.NotifyUpdateEntity;
import entities.OptionEntity;

import java.util.List;

import obj.CellView;

import uicontrols.OptionView;

import view.CEditText;
import view.CTextView;

@SuppressWarnings("all")
public class BaiduMapFragment extends BaseFragment
{
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private CEditText mEtAddress;
    private CTextView mTvAddress;
    private OptionView optionView;
    private View mLyoClose;

    private ReverseGeoCodeResult mCodeResult;

    private LocationClient mLocClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the default layout only when no content id is set yet, so one chosen earlier, such
        // as by a subclass, is kept; it runs before super.onCreate.
        if (isContentIdNull()) setContentView(R.layout.baidu_map_fgm);
        super.onCreate(savedInstanceState);
        // An exception from view or map setup is printed and not rethrown.
        try {
            initView();
            initMap();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initView() {
        // clickListener reports the selection to onMapSelect when the clicked view's id is
        // btn_top_operate.
        mBtnOperate.setText(getString(R.string.common_select));
        mBtnOperate.setOnClickListener(clickListener);

        mEtAddress = (CEditText) findViewById(R.id.et_a1_baidumap);
        mTvAddress = (CTextView) findViewById(R.id.tv_baidumap_address);
        optionView = (OptionView) findViewById(R.id.opv_um);

        findViewById(R.id.btn_baidumap_search).setOnClickListener(clickListener);
        findViewById(R.id.btn_a1_baidumap).setOnClickListener(clickListener);
        mLyoClose = findViewById(R.id.lyo_close);
        mLyoClose.setOnClickListener(clickListener);

        // 获取地图控件引用
        mMapView = (MapView) findViewById(R.id.map_baidu);
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        mBaiduMap.setOnMapClickListener(onMapClickListener);

        optionView.setItemClickListener(onItemClickListener);
        // Touching the address field hides the option list; returning false leaves the touch
        // unconsumed so the field still takes focus and input.
        mEtAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeOption();
                return false;
            }
        });

        // Each row's tv_info2 is selected for the chosen entry and shows the point's name, or is
        // hidden when the name is empty.
        optionView.setContentViewListener(new OptionView.ContentViewListener() {
            @Override
            public void setData(int position, CellView view, OptionEntity item) {
                CTextView tvCheck = (CTextView)view.getView(R.id.tv_info2);
                tvCheck.setSelected(item.isChoice());
                PoiInfo poiInfo = (PoiInfo) item.getObject();
                if (TextUtils.isEmpty(poiInfo.name)) tvCheck.setVisibility(View.GONE);
                else tvCheck.setText(poiInfo.name);
            }
        });
    }

    private void initMap() {
        // 配置定位图层显示方式
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.drawable.um_ic_map_location)));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        mLocClient = BaiduMapHelper.buildLocationClient(getActivity(), new MyLocationListenner());

        // Coordinates preset through setLatitude and setLongitude are used only when both are
        // non-zero; then the map centres there and reverse-geocodes without a device fix,
        // otherwise the location client starts and its listener stops it after the first fix.
        if (latitude != 0 && longitude != 0) {
            setLocation(latitude, longitude, 0);
            BaiduMapHelper.reverseGeoCode(latitude, longitude, onReverseGeoCodeResult);
        } else {
            mLocClient.start();
        }
    }

    /**
     * Empty here; receives the last successful reverse-geocode result, which is null if none has
     * succeeded yet.
     */
    protected void onMapSelect(ReverseGeoCodeResult codeResult) {

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_baidumap_search) {
                // With a previous result, the city is taken from it unless the typed text contains
                // the um_base_map_text3 string, and the district likewise unless it contains
                // um_base_map_text4; both are prefixed to the text. Typing X with city C and
                // district D stored gives the field CDX and a search for CDX in city C. Without a
                // result, the whole typed text is passed as the city.
                String city = mEtAddress.getText().toString();
                String area = city;

                if (mCodeResult != null) {
                    if (city.indexOf(getString(R.string.um_base_map_text3)) < 0) {
                        city = mCodeResult.getAddressDetail().city;
                    } else city = "";

                    if (area.indexOf(getString(R.string.um_base_map_text4)) < 0) area = mCodeResult.getAddressDetail().district;
                    else area = "";
                }

                if (mCodeResult != null) mEtAddress.setText(city + area + mEtAddress.getText().toString().trim());
                BaiduMapHelper.geoCodeResult(city, mEtAddress.getText().toString().trim(), new BaiduMapHelper.OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                        // A failed search sets both coordinates to -1 and clears and hides the
                        // list, leaving the map where it was.
                        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                            latitude = longitude = -1;
                            optionView.clear();
                            closeOption();
                        } else {
                            latitude = geoCodeResult.getLocation().latitude;
                            longitude = geoCodeResult.getLocation().longitude;
                            setLocation(latitude, longitude, 0);
                            // A found address moves the map and reverse-geocodes, which rebuilds
                            // the list.
                            BaiduMapHelper.reverseGeoCode(latitude, longitude, onReverseGeoCodeResult);
                        }
                    }
                });
                closeSoftInput();
            } else if (v.getId() == R.id.btn_a1_baidumap) {
                // Starts a new one-shot fix; the listener stops the client once it has a location.
                mLocClient.start();
            } else if (v.getId() == R.id.lyo_close) {
                closeOption();
            } else if (v.getId() == R.id.btn_top_operate) {
                onMapSelect(mCodeResult);
            }
        }
    };

    /**
     * 反向地理位置解析
     */
    private BaiduMapHelper.OnReverseGeoCodeResult onReverseGeoCodeResult = new BaiduMapHelper.OnReverseGeoCodeResult() {
        @Override
        public void onReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // On failure only the flag is reset, so mCodeResult and the shown address keep their
            // previous values.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR
                    || reverseGeoCodeResult.getAddressDetail() == null) {
                reverseInList = false;
                return;
            }
            mCodeResult = reverseGeoCodeResult;
            mTvAddress.setText(getString(R.string.um_base_map_text2, reverseGeoCodeResult.getAddress()));
            // A result triggered from the list updates the address text and mCodeResult but keeps
            // the list, so the user can pick another entry.
            if (reverseInList) {
                reverseInList = false;
            } else {
                optionView.clear();
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.location = reverseGeoCodeResult.getLocation();
                poiInfo.address = reverseGeoCodeResult.getAddress();
                // The first entry is the geocoded point itself, named from street and street
                // number and marked chosen; entry ids are hash codes turned into strings.
                poiInfo.name = reverseGeoCodeResult.getAddressDetail().street +
                        reverseGeoCodeResult.getAddressDetail().streetNumber;
                OptionEntity option = new OptionEntity(poiInfo.hashCode() + "", poiInfo.address, true);
                option.setObject(poiInfo);
                optionView.addOption(option);

                List<PoiInfo> poiArray = reverseGeoCodeResult.getPoiList();
                // The panel is shown only when points of interest exist; otherwise it is hidden
                // even though the list holds the one entry just added.
                if (poiArray != null && poiArray.size() > 0) {
                    mLyoClose.setVisibility(View.VISIBLE);
                    optionView.setVisibility(View.VISIBLE);
                    for (PoiInfo poi : poiArray) {
                        option = new OptionEntity(poi.hashCode() + "", poi.address);
                        option.setObject(poi);
                        optionView.addOption(option);
                    }
                } else {
                    closeOption();
                }
            }
        }
    };

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            // The fix radius becomes the marker accuracy here; every other caller passes 0.
            setLocation(latitude, longitude, location.getRadius());
            BaiduMapHelper.reverseGeoCode(latitude, longitude, onReverseGeoCodeResult);
            // Stopping after the first fix makes each start a single location request.
            mLocClient.stop();
        }

        public void onReceivePoi(BDLocation poiLocation) {
            logi("onReceivePoi");
        }
    }

    public void setLocation(double latitude, double longitude, float accuracy) {
        // Updates the location layer's marker data, then animates the map centre to the same point
        // without changing the zoom.
        MyLocationData locData = new MyLocationData.Builder().accuracy(accuracy).latitude(latitude).longitude(longitude).build();
        mBaiduMap.setMyLocationData(locData);

        LatLng ll = new LatLng(latitude, longitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * True from a list click until the next reverse-geocode callback clears it.
     */
    private boolean reverseInList;

    private OptionView.OnItemClickListener onItemClickListener = new OptionView.OnItemClickListener() {
        @Override
        public void onClick(int position, OptionEntity optionEntity) {
            PoiInfo poiInfo = (PoiInfo) optionEntity.getObject();
            LatLng latLng = poiInfo.location;
            latitude = latLng.latitude;
            longitude = latLng.longitude;

            setLocation(latitude, longitude, 0);
            mTvAddress.setText(getString(R.string.um_base_map_text2, poiInfo.address));
            BaiduMapHelper.reverseGeoCode(latitude, longitude, onReverseGeoCodeResult);
            // The flag is set after the request is issued, so the callback sees it only if it runs
            // after this line.
            reverseInList = true;
        }
    };


    BaiduMap.OnMapClickListener onMapClickListener = new BaiduMap.OnMapClickListener() {
        /**
         * 地图单击事件回调函数
         *
         * @param point 点击的地理坐标
         */
        @Override
        public void onMapClick(LatLng point) {
            // A tap hides the keyboard, moves the marker there and reverse-geocodes; unless a list
            // click's callback is still pending, the list is rebuilt.
            closeSoftInput();
            longitude = point.longitude;
            latitude = point.latitude;
            setLocation(latitude, longitude, 0);
            BaiduMapHelper.reverseGeoCode(latitude, longitude, onReverseGeoCodeResult);
        }

        /**
         * 地图内 Poi 单击事件回调函数
         *
         * @param mapPoi 点击的 poi 信息
         */
        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            // Taps on map POI labels are not handled here.
            return false;
        }
    };

    private void closeOption() {
        // Hides the panel and list without clearing their entries.
        mLyoClose.setVisibility(View.GONE);
        optionView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView receives the fragment's pause, resume and destroy calls so it follows the
        // fragment lifecycle.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        // Location updates stop and the location layer is disabled before the MapView itself is
        // destroyed.
        super.onDestroy();
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
    }

    /**
     * These take effect at start only when called before onCreate runs initMap; later, other paths
     * overwrite both fields.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    private double latitude = 0;
    private double longitude = 0;
    private String encode = "bd09ll";

    /**
     * 更新,可覆写
     */
    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyEntity) {
        try {
            super.notifyUpdate(notifyEntity);
            // The notify_create tag is matched but triggers nothing; a null tag makes the String
            // switch throw, which is caught and printed below.
            switch (notifyEntity.getNotifyTag()) {
                case "notify_create":

                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
