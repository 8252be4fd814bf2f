package com.base.library.entities;

import obj.CBaseEntity;

/**
 * 礼物 (tip): name, value in yuan and image address.
 */
public class GiftEntity extends CBaseEntity {
    public String giftName = "";
    public String giftValue = "";
    public String giftUrl = "";

    public String getGiftName() {
        return giftName;
    }

    public String getGiftValue() {
        return giftValue;
    }

    public String getGiftUrl() {
        return giftUrl;
    }
}
