/*
 * Represents one year choice in the linkage picker: the key is the year as text, and the value is
 * the year plus the localized year suffix. setKey and setValue leave both unchanged. It owns a
 * list of child entries that addChild fills.
 */
package com.base.library.entities;

import com.base.library.R;
import com.base.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import obj.CBaseEntity;

import uicontrols.linkagepicker.ValueEntity;

public class DatePickerYearEntity extends CBaseEntity implements ValueEntity {
    public DatePickerYearEntity(int year){
        key = year;
        value = year + BaseApplication.getGolbalContext().getString(R.string.um_common_year);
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

    private List monthList;
    /**
     * Creates the list lazily on the first call and returns that same instance afterwards, so
     * anything added to the returned list becomes one of this entry's children.
     */
    @Override
    public List getChildList() {
        if(monthList != null)
            return monthList;
        else{
            monthList = new ArrayList();
            return monthList;
        }
    }

    public void addChild(ValueEntity month){
        getChildList().add(month);
    }
}
