// Stand-in for the Baidu map SDK's "my location" layer style (the stand-in map draws a plain dot).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    public MyLocationConfiguration(LocationMode mode, boolean direction, BitmapDescriptor icon) {
    }
}
