// Stand-in for the Baidu location SDK's fix: coordinates (bd09ll), accuracy, fix type and address.
package com.baidu.location;

public class BDLocation {
    /** Fix type of a server-side location failure: callers skip such a fix. */
    public static final int TypeServerError = 167;
    public static final int TypeGpsLocation = 61;

    double latitude, longitude;
    float radius;
    int locType;
    String country, province, city, district, street, streetNumber;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public int getLocType() { return locType; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getStreetNumber() { return streetNumber; }
}
