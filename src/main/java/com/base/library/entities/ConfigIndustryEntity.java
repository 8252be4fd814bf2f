/*
 * Industry entry for the one-level picker: getKey and getValue give the id and name, and
 * getChildList returns null, so no level lies beneath.
 */
package com.base.library.entities;

import java.util.List;

import obj.CBaseEntity;

import uicontrols.linkagepicker.ValueEntity;

/**
 * An industry of the config list ({id, industryName}); key = id, value = name in the picker.
 */
public class ConfigIndustryEntity extends CBaseEntity implements ValueEntity {
    public String id = "";
    public String industryName = "";

    public String getId() {
        return id;
    }

    public String getIndustryName() {
        return industryName;
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public String getValue() {
        return industryName;
    }

    @Override
    public void setKey(Object key) {
        // String.valueOf turns a null key into the text "null".
        id = String.valueOf(key);
    }

    @Override
    public void setValue(Object value) {
        industryName = String.valueOf(value);
    }

    @Override
    public List getChildList() {
        // No child level, so the picker ends at this entry.
        return null;
    }
}
