/*
 * Supplies one selectable level to the linkage picker through ValueEntity. The id serves as the
 * key, and the displayed value joins the name with the price formatted by the um_base_unit_yuan
 * resource. Fields start as empty strings rather than null.
 */
package com.base.library.entities;

import com.base.library.R;
import com.base.library.application.BaseApplication;

import java.util.List;

import obj.CBaseEntity;

import uicontrols.linkagepicker.ValueEntity;

public class AuthLevelEntity extends CBaseEntity implements ValueEntity {

    public String id = "";
    public String name = "";
    public String price = "";

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public String getValue() {
        return name + " " + BaseApplication.getGolbalContext().getString(R.string.um_base_unit_yuan, getPrice());
    }

    @Override
    public void setKey(Object key) {
        // String.valueOf turns a null key into the text "null"; setValue behaves the same for the
        // name.
        id = String.valueOf(key);
    }

    @Override
    public void setValue(Object value) {
        name = String.valueOf(value);
    }

    @Override
    public List getChildList() {
        // Returns null rather than an empty list, so this entry has no child level.
        return null;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }
}
