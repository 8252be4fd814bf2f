/*
 * Skill attribute record; its id comes through the ID interface and its name is empty until set.
 */
package com.base.library.entities;

import interfaces.IEntity;

import obj.CBaseEntity;

/**
 * 技能属性
 */
public class SkillAttributeEntity extends CBaseEntity implements IEntity.ID {
    public long id;
    public String attriName = "";

    @Override
    public long getId() {
        return id;
    }

    public String getAttriName() {
        return attriName;
    }
}
