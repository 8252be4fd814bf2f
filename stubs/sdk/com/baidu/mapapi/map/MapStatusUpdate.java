// Stand-in for the Baidu map SDK's camera change: a new zoom or a new centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    Float zoom;
    LatLng target;
}
