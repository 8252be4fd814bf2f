package com.base.library.entities;

import interfaces.IEntity;

import obj.CBaseEntity;

/**
 * 技能: skillLevel is a JSON object text, skillLevels a JSON array text.
 */
public class SkillEntity extends CBaseEntity implements IEntity.ID {
    public long id;
    public String skillName = "";
    public String skillLevel = "";
    public String skillLevels = "";

    @Override
    public long getId() {
        return id;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getSkillLevel() {
        return skillLevel;
    }

    public String getSkillLevels() {
        return skillLevels;
    }
}
