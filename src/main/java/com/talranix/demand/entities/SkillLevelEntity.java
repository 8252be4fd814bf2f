/*
 * Skill level entity whose only added member is a constructor calling super.
 */
package com.talranix.demand.entities;

/**
 * 技能级别实体类
 */
public class SkillLevelEntity extends com.base.library.entities.SkillLevelEntity {

    public SkillLevelEntity() {
        super();
    }
}
