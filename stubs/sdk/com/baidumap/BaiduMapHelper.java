// Stand-in for the maker's Baidu map wrapper (location client, geocoding, reverse geocoding). Answers are worked
// out offline from a small table of city districts with bd09ll centres: a point gets its nearest district, an
// address the district/city named in it. Each answer comes once, later, on the main thread.
package com.baidumap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class BaiduMapHelper {
    public interface OnReverseGeoCodeResult {
        void onReverseGeoCodeResult(ReverseGeoCodeResult result);
    }

    public interface OnGetGeoCoderResultListener {
        void onGetGeoCodeResult(GeoCodeResult result);
    }

    /** province, city, district, latitude, longitude */
    private static final String[][] TABLE;
    static {
        String s = "北京市,北京市,东城区,39.9341,116.4228;北京市,北京市,海淀区,39.9652,116.3045;北京市,北京市,朝阳区,39.9279,116.4498;"
                + "上海市,上海市,黄浦区,31.2376,121.4907;上海市,上海市,浦东新区,31.2274,121.5505;天津市,天津市,和平区,39.1235,117.2093;"
                + "重庆市,重庆市,渝中区,29.5627,106.5751;广东省,广州市,越秀区,23.1352,113.2737;广东省,广州市,天河区,23.1303,113.3677;"
                + "广东省,深圳市,福田区,22.5470,114.0611;广东省,深圳市,南山区,22.5393,113.9371;浙江省,杭州市,西湖区,30.2657,120.1366;"
                + "江苏省,南京市,玄武区,32.0548,118.8042;江苏省,苏州市,姑苏区,31.3176,120.6247;四川省,成都市,锦江区,30.6631,104.0869;"
                + "湖北省,武汉市,江汉区,30.6077,114.2766;陕西省,西安市,雁塔区,34.2197,108.9549;湖南省,长沙市,芙蓉区,28.2000,113.0007;"
                + "福建省,厦门市,思明区,24.4515,118.0887;山东省,青岛市,市南区,36.0730,120.3892;河南省,郑州市,金水区,34.8055,113.6721;"
                + "辽宁省,沈阳市,和平区,41.7948,123.4082;黑龙江省,哈尔滨市,南岗区,45.7657,126.6758;云南省,昆明市,五华区,25.0491,102.7088";
        String[] rows = s.split(";");
        TABLE = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) TABLE[i] = rows[i].split(",");
    }

    public static LocationClient buildLocationClient(Activity activity, BDLocationListener listener) {
        LocationClient client = new LocationClient(activity.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(listener);
        return client;
    }

    public static void reverseGeoCode(double lat, double lng, final OnReverseGeoCodeResult listener) {
        final ReverseGeoCodeResult result = reverse(lat, lng);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReverseGeoCodeResult(result);
            }
        });
    }

    public static void geoCodeResult(String city, String address, final OnGetGeoCoderResultListener listener) {
        String c = city == null ? "" : city, a = address == null ? "" : address;
        String[] best = null;
        int bestScore = 0;
        for (String[] e : TABLE) {
            String cs = strip(e[1]);
            int score = (c.contains(cs) || a.contains(cs) ? 2 : 0) + (a.contains(strip(e[2])) ? 1 : 0);
            if (score > bestScore) {
                best = e;
                bestScore = score;
            }
        }
        final GeoCodeResult result = new GeoCodeResult(best == null ? null : point(best));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetGeoCodeResult(result);
            }
        });
    }

    /** Reverse geocoding done at once: the nearest district, a street named by the side of its centre the point
     *  lies on, a number growing with the distance, and the districts within 50 km (up to 3) as nearby places. */
    public static ReverseGeoCodeResult reverse(final double lat, final double lng) {
        String[][] byDistance = TABLE.clone();
        Arrays.sort(byDistance, new Comparator<String[]>() {
            @Override
            public int compare(String[] x, String[] y) {
                return Double.compare(metres(x, lat, lng), metres(y, lat, lng));
            }
        });
        String[] e = byDistance[0];
        double dy = lat - Double.parseDouble(e[3]);
        double dx = (lng - Double.parseDouble(e[4])) * Math.cos(Math.toRadians(lat));
        ReverseGeoCodeResult.AddressComponent a = component(e);
        a.street = e[2].substring(0, 2) + (Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? "东路" : "西路") : (dy > 0 ? "北路" : "南路"));
        a.streetNumber = ((int) (metres(e, lat, lng) / 20) + 1) + "号";
        List<PoiInfo> pois = new ArrayList<>();
        for (int i = 0; i < 3 && metres(byDistance[i], lat, lng) < 50000; i++) {
            ReverseGeoCodeResult.AddressComponent p = component(byDistance[i]);
            PoiInfo poi = new PoiInfo();
            poi.name = p.district + "中心";
            poi.address = (p.province.equals(p.city) ? "" : p.province) + p.city + p.district;
            poi.location = point(byDistance[i]);
            pois.add(poi);
        }
        return new ReverseGeoCodeResult(new LatLng(lat, lng), a, pois);
    }

    private static ReverseGeoCodeResult.AddressComponent component(String[] e) {
        ReverseGeoCodeResult.AddressComponent a = new ReverseGeoCodeResult.AddressComponent();
        a.province = e[0];
        a.city = e[1];
        a.district = e[2];
        a.street = "";
        a.streetNumber = "";
        return a;
    }

    private static LatLng point(String[] e) {
        return new LatLng(Double.parseDouble(e[3]), Double.parseDouble(e[4]));
    }

    private static double metres(String[] e, double lat, double lng) {
        double dy = lat - Double.parseDouble(e[3]);
        double dx = (lng - Double.parseDouble(e[4])) * Math.cos(Math.toRadians(lat));
        return Math.sqrt(dx * dx + dy * dy) * 111320;
    }

    /** A place name without its level suffix, e.g. 北京市 -> 北京, 浦东新区 -> 浦东新. */
    private static String strip(String name) {
        return name.length() > 2 && "省市区县".indexOf(name.charAt(name.length() - 1)) >= 0 ? name.substring(0, name.length() - 1) : name;
    }
}
