/*
 * Represents one day choice in the linkage picker: the key is the day number as text, and the
 * value is that number followed by the localized day suffix. It has no children. setKey and
 * setValue ignore their arguments, so both are fixed at construction.
 */
package com.base.library.entities;

import com.base.library.R;
import com.base.library.application.BaseApplication;

import java.util.List;

import obj.CBaseEntity;

import uicontrols.linkagepicker.ValueEntity;

public class DatePickerDayEntity extends CBaseEntity implements ValueEntity {
    public DatePickerDayEntity(int day){
        key = day;
        value = day + BaseApplication.getGolbalContext().getString(R.string.um_common_day);
    }

    private int key = 0;
    private String value = "";
    @Override
    public String getKey() {
        return key + "";
    }

    @Override
    public void setKey(Object k) {

    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(Object v) {

    }

    @Override
    public List getChildList() {
        return null;
    }
}
