/*
 * Wraps the base skill entity's raw skill level data in this package's SkillLevelEntity types,
 * building them through EntityUtil and keeping the results in fields for later calls.
 */
package com.talranix.demand.entities;

import obj.CHashMap;

import utils.EntityUtil;

/**
 * 技能实体类
 */
public class SkillEntity extends com.base.library.entities.SkillEntity {

    private SkillLevelEntity skillLevelEntity;
    private CHashMap<Long, SkillLevelEntity> skillLevelEntityArr;

    public SkillLevelEntity getSkillLevelEntity() {
        if(skillLevelEntity == null) {
            skillLevelEntity = EntityUtil.createEntity(getSkillLevel(), SkillLevelEntity.class);
            // When EntityUtil returns null, an empty SkillLevelEntity is cached instead, so this
            // getter never returns null.
            if(skillLevelEntity == null)
                skillLevelEntity = new SkillLevelEntity();
        }
        return skillLevelEntity;
    }

    public CHashMap<Long, SkillLevelEntity> getSkillLevelEntityArr() {
        // Each call hands EntityUtil the current map with the raw levels and stores whatever comes
        // back.
        return skillLevelEntityArr = EntityUtil.createEntityHashMap(skillLevelEntityArr, SkillLevelEntity.class, getSkillLevels());
    }
}
