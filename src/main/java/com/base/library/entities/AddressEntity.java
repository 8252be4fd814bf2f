/*
 * Address record; its text fields start as empty strings, not null, and the coordinates start at
 * zero until filled.
 */
package com.base.library.entities;

import obj.CBaseEntity;

/**
 * 地址: country, province, city, district, the typed address and its bd09ll coordinates.
 */
public class AddressEntity extends CBaseEntity {
    public String country = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String address = "";
    /**
     * Zero means no coordinate has been set, since the field has no other default.
     */
    public double latitude;
    public double longitude;

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
