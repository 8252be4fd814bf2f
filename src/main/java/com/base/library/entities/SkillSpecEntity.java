/*
 * Skill spec record; its id comes through the ID interface and its name is empty until set.
 */
package com.base.library.entities;

import interfaces.IEntity;

import obj.CBaseEntity;

/**
 * 技能规格
 */
public class SkillSpecEntity extends CBaseEntity implements IEntity.ID {
    public long id;
    public String skillSpecName = "";

    @Override
    public long getId() {
        return id;
    }

    public String getSkillSpecName() {
        return skillSpecName;
    }
}
