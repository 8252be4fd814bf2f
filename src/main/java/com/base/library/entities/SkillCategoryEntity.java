/*
 * Skill category record with id, name and introduction; the skills and specs stay as unparsed JSON
 * text that callers parse themselves.
 */
package com.base.library.entities;

import interfaces.IEntity;

import obj.CBaseEntity;

/**
 * 技能分类: skills and skillSpecs are JSON array texts.
 */
public class SkillCategoryEntity extends CBaseEntity implements IEntity.ID {
    public long id;
    public String skillCategoryName = "";
    public String introduction = "";
    /**
     * Empty string until filled, so callers need to handle empty text before parsing it as an
     * array.
     */
    public String skills = "";
    public String skillSpecs = "";

    @Override
    public long getId() {
        return id;
    }

    public String getSkillCategoryName() {
        return skillCategoryName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSkills() {
        return skills;
    }

    public String getSkillSpecs() {
        return skillSpecs;
    }
}
