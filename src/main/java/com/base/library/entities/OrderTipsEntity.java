package com.base.library.entities;

import interfaces.IEntity;

import obj.CBaseEntity;

/**
 * 订单小费: gift is the JSON text of the gift, giftNum how many were given.
 */
public class OrderTipsEntity extends CBaseEntity implements IEntity.ID {
    public long id;
    public String gift = "";
    public int giftNum;

    @Override
    public long getId() {
        return id;
    }

    public String getGift() {
        return gift;
    }

    public int getGiftNum() {
        return giftNum;
    }
}
