package com.talranix.demand.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One shared location client for the whole app. Each start() yields a fix for every registered
 * listener; listeners unregister themselves and stop the service once they have a usable fix.
 */
public class LocationService {
    private final LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) return false;
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) client.unRegisterLocationListener(listener);
    }

    /** The home list reads country, province, city and district from the fix, so the address is wanted. */
    public LocationClientOption getDefaultLocationClientOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setIsNeedAddress(true);
        }
        return defaultOption;
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) return false;
        client.setLocOption(option);
        return true;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
