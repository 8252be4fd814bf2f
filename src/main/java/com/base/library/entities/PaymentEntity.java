/*
 * Carries one payment record with two amount-and-source pairs alongside a total amount. Only id
 * and prepay have getters, so other values are read from the public fields.
 */
package com.base.library.entities;

import obj.CBaseEntity;

public class PaymentEntity extends CBaseEntity {
    public long id;
    public long userId;
    public String reqUserIds;
    public String reqIds;
    public String prepay;
    public String signIds;
    public double payMoney1;
    public double payMoney2;
    public int paySource1;
    public int paySource2;
    public double amount;
    public String callbackUrl;
    public String payExtraInfo;
    public int busType;
    public String busId;
    public String billId;

    public long getId()
    {
        return id;
    }

    public String getPrepay() {
        return prepay;
    }
}
