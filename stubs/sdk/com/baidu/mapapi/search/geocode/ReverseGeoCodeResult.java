// Stand-in for the Baidu search SDK's reverse geocoding result: address, its parts and nearby places of a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province, city, district, street, streetNumber;
    }

    private final LatLng location;
    private final AddressComponent detail;
    private final List<PoiInfo> poiList;

    public ReverseGeoCodeResult(LatLng location, AddressComponent detail, List<PoiInfo> poiList) {
        this.location = location;
        this.detail = detail;
        this.poiList = poiList;
    }

    public LatLng getLocation() { return location; }

    public AddressComponent getAddressDetail() { return detail; }

    /**
     * Built here from the parts, skipping a province equal to the city; the Baidu SDK returns a
     * server-formatted address.
     */
    public String getAddress() {
        return detail.province.equals(detail.city) ? detail.city + detail.district + detail.street + detail.streetNumber
                : detail.province + detail.city + detail.district + detail.street + detail.streetNumber;
    }

    public List<PoiInfo> getPoiList() { return poiList; }
}
