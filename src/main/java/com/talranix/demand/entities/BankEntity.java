package com.talranix.demand.entities;

import obj.CBaseEntity;

/**
 * 银行: parsed from a bank card's bank text ({bankName, logoUrl}).
 */
public class BankEntity extends CBaseEntity {
    public String bankName = "";
    public String logoUrl = "";

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
