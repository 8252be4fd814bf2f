// Stand-in for the Baidu map SDK's "my location" point shown on the map.
package com.baidu.mapapi.map;

public class MyLocationData {
    double latitude, longitude;
    float accuracy;

    public static class Builder {
        private final MyLocationData d = new MyLocationData();

        public Builder accuracy(float accuracy) { d.accuracy = accuracy; return this; }
        public Builder latitude(double latitude) { d.latitude = latitude; return this; }
        public Builder longitude(double longitude) { d.longitude = longitude; return this; }
        public MyLocationData build() { return d; }
    }
}
