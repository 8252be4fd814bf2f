/*
 * Represents one month choice in the linkage picker: the key is the month number as text, and the
 * value is that number plus the localized month suffix. setKey and setValue ignore their
 * arguments. Its child entries live in a list created on first access.
 */
package com.base.library.entities;

import com.base.library.R;
import com.base.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import obj.CBaseEntity;

import uicontrols.linkagepicker.ValueEntity;

public class DatePickerMonthEntity extends CBaseEntity implements ValueEntity {
    public DatePickerMonthEntity(int month){
        key = month;
        value = month + BaseApplication.getGolbalContext().getString(R.string.um_common_month);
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

    private List dayList;
    @Override
    public List getChildList() {
        if(dayList != null)
            return dayList;
        else{
            dayList = new ArrayList();
            return dayList;
        }
    }

    /**
     * Works before any child exists, because getChildList creates the list on demand; children
     * keep their insertion order.
     */
    public void addChild(ValueEntity day){
        getChildList().add(day);
    }
}
