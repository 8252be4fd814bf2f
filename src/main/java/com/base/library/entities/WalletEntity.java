package com.base.library.entities;

import android.text.TextUtils;

import obj.CBaseEntity;

/**
 * 钱包: money is the balance; payPswd the MD5 of the pay password ("" when none is set);
 * userBankcards the JSON array text of the cards.
 */
public class WalletEntity extends CBaseEntity {
    public long id;
    public double money;
    public double canWithdrawMoney;
    public String payPswd = "";
    public String userBankcards = "";

    public double getCanWithdrawMoney() {
        return canWithdrawMoney;
    }

    public String getPayPswd() {
        return payPswd;
    }

    public void setPayPswd(String payPswd) {
        this.payPswd = payPswd;
    }

    public boolean hasPayPass() {
        return !TextUtils.isEmpty(payPswd) && !"null".equals(payPswd);
    }

    public String getUserBankcards() {
        return userBankcards;
    }
}
