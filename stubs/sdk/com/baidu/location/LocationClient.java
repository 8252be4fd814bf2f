// Stand-in for the Baidu location SDK's client (a device): each start() delivers one fix, later, on the main
// thread, to every registered listener. The fix comes from the system property "demand.location" = "lat,lng"
// (bd09ll; default a point in Beijing); any other value gives a fix of type TypeServerError (no location).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidumap.BaiduMapHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            started = false;
            BDLocation fix = fix();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.postDelayed(deliver, 300);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private BDLocation fix() {
        BDLocation l = new BDLocation();
        String[] v = System.getProperty("demand.location", "39.915,116.404").split(",");
        try {
            l.latitude = Double.parseDouble(v[0].trim());
            l.longitude = Double.parseDouble(v[1].trim());
        } catch (Exception e) {
            l.locType = BDLocation.TypeServerError;
            return l;
        }
        l.locType = BDLocation.TypeGpsLocation;
        l.radius = 30f;
        if (option.needAddress) {
            ReverseGeoCodeResult.AddressComponent a = BaiduMapHelper.reverse(l.latitude, l.longitude).getAddressDetail();
            l.country = "中国";
            l.province = a.province;
            l.city = a.city;
            l.district = a.district;
            l.street = a.street;
            l.streetNumber = a.streetNumber;
        }
        return l;
    }
}
