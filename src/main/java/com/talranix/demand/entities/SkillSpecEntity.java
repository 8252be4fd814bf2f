package com.talranix.demand.entities;

/**
 * 技能规格实体类
 */
public class SkillSpecEntity extends com.base.library.entities.SkillSpecEntity {
}
