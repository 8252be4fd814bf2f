package com.base.library.entities;

import java.util.List;

import obj.CBaseEntity;

import uicontrols.linkagepicker.ValueEntity;

/**
 * A node of the area file (province, city or district): {id, name, children:[...]}.
 * The children are built when the file is parsed, so getChildList gives the same mutable
 * list on every call (null for a leaf).
 */
public class AreaEntity extends CBaseEntity implements ValueEntity {
    public String id = "";
    public String name = "";
    public List<AreaEntity> children;

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public String getValue() {
        return name;
    }

    @Override
    public void setKey(Object key) {
        id = String.valueOf(key);
    }

    @Override
    public void setValue(Object value) {
        name = String.valueOf(value);
    }

    @Override
    public List getChildList() {
        return children;
    }
}
