/*
 * Holds one VIP plan and formats its span, bonus money and price into display text through string
 * resources taken from getContext().
 */
package com.base.library.entities;

import com.base.library.R;

import interfaces.IEntity;

import obj.CBaseEntity;

public class VipSetEntity extends CBaseEntity implements IEntity.ID {
    public int discount;
    public long id;
    public String vipName;
    public int serviceLimit;
    public int serviceSpan;
    public double price;

    public String getServiceSpanString() {
        return getContext().getString(R.string.um_base_unit_month, getServiceSpan());
    }

    public String getGiveMoneyString() {
        // Formats the double giveMoney, not an integer, into the str_base_vip_buy_text1 resource.
        return getContext().getString(R.string.str_base_vip_buy_text1, getGiveMoney());
    }

    public String getPriceString() {
        // Price is cast to int before formatting, so 99.5 is shown as 99.
        return getContext().getString(R.string.um_common_unit4, (int) getPrice());
    }

    public double getGiveMoney() {
        return giveMoney;
    }

    public double giveMoney;

    @Override
    public long getId() {
        return id;
    }

    public int getServiceLimit() {
        return serviceLimit;
    }

    public int getServiceSpan() {
        return serviceSpan;
    }

    public double getPrice() {
        return price;
    }
}
