/*
 * Carries the values used to prepare a payment, each exposed unchanged by a getter; nothing here
 * computes, checks or converts them.
 */
package com.base.library.entities;

import obj.CBaseEntity;

public class PreparePayEntity extends CBaseEntity {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    /**
     * Kept as a number, while dateTimeStamp below is a separate string field; neither is derived
     * from the other.
     */
    public long timeStamp;
    public String sign;
    public String packageName;
    public String dateTimeStamp;
    public String appType;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDateTimeStamp() {
        return dateTimeStamp;
    }

    public String getAppType() {
        return appType;
    }
}
