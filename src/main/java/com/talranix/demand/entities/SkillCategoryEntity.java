/*
 * Exposes a category's skills and skill specs as maps keyed by Long. Each map is rebuilt from the
 * raw inherited data on every call, with the previous map handed back to
 * EntityUtil.createEntityHashMap.
 */
package com.talranix.demand.entities;

import obj.CHashMap;

import utils.EntityUtil;

public class SkillCategoryEntity extends com.base.library.entities.SkillCategoryEntity {
    private CHashMap<Long, SkillEntity> skillEntityList;
    private CHashMap<Long, SkillSpecEntity> skillSpecEntityList;

    public CHashMap<Long, SkillEntity> getSkillEntityList(){
        skillEntityList=(CHashMap<Long,SkillEntity>)EntityUtil.createEntityHashMap(skillEntityList,SkillEntity.class,getSkills());
        return skillEntityList;
    }

    public CHashMap<Long, SkillSpecEntity> getSkillSpecEntityList(){
        skillSpecEntityList=(CHashMap<Long,SkillSpecEntity>)EntityUtil.createEntityHashMap(skillSpecEntityList,SkillSpecEntity.class,getSkillSpecs());
        return skillSpecEntityList;
    }
}
