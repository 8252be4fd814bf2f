package com.base.library.entities;

import java.util.List;

import obj.CBaseEntity;

import uicontrols.linkagepicker.ValueEntity;

/**
 * A bank of the config list ({id, bankName}); key = id, value = name in the bank picker.
 */
public class ConfigBankEntity extends CBaseEntity implements ValueEntity {
    public String id = "";
    public String bankName = "";

    public String getId() {
        return id;
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public String getValue() {
        return bankName;
    }

    @Override
    public void setKey(Object key) {
        id = String.valueOf(key);
    }

    @Override
    public void setValue(Object value) {
        bankName = String.valueOf(value);
    }

    @Override
    public List getChildList() {
        return null;
    }
}
