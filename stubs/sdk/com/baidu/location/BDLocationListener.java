// Stand-in for the Baidu location SDK's listener: told of each fix a LocationClient delivers.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
