/*
 * Adapts one gift line of an order. The raw gift is turned once into a GiftEntity, and name, image
 * url and price text are read from it.
 */
package com.talranix.demand.entities;

import com.talranix.demand.R;

import utils.EntityUtil;

public class OrderTipsEntity extends com.base.library.entities.OrderTipsEntity {
    private GiftEntity giftEntity;
    private String priceNumberString;
    public GiftEntity getGiftEntity(){
        if(giftEntity==null) {
            giftEntity=(GiftEntity) EntityUtil.createEntity(getGift(),GiftEntity.class);
            // The empty fallback keeps the getters below from facing a null entity.
            giftEntity=giftEntity==null?new GiftEntity():giftEntity;
        }
        return giftEntity;
    }

    public String getPriceNumberString() {
        if (priceNumberString==null){
            // Built once as the formatted gift value followed by " x" and the count, so a count of
            // 3 ends in " x3". Later changes to the count are not reflected.
            priceNumberString=getContext().getString(R.string.um_base_unit_yuan,getGiftEntity().getGiftValue())
                        +" x"+getGiftNum();
        }
        return priceNumberString;
    }
    public String getGiftName() {
        return getGiftEntity().getGiftName();
    }

    public String getGiftUrl(){
        return getGiftEntity().getGiftUrl();
    }
}
