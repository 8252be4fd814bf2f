/*
 * Converts the base user skill's raw certificates, specs, attachments, category, skill and level
 * into this package's entity types. Each getter hands EntityUtil the field's current value
 * together with the raw data and stores the result back in the field, so EntityUtil decides what
 * is reused or rebuilt. The string getters read names through the category and skill getters, so
 * calling one may build and cache those entities first.
 */
package com.talranix.demand.entities;

import obj.CHashMap;

import utils.EntityUtil;

/**
 * 用户技能实体类
 */
public class UserSkillEntity extends com.base.library.entities.UserSkillEntity {

    private CHashMap<Long, CertificationEntity> certificationEntityList;
    private CHashMap<Long, SkillSpecEntity> skillSpecsEntityList;
    private CHashMap<Long, AttachEntity> attachEntityEntityList;
    private SkillCategoryEntity skillCategoryEntity;
    private SkillEntity skillEntity;
    private SkillLevelEntity skillLevelEntity;

    public CHashMap<Long, CertificationEntity> getCertificationEntityList() {
        return certificationEntityList = EntityUtil.createEntityHashMap(certificationEntityList, CertificationEntity.class, getSkillCerts());
    }

    public CHashMap<Long, SkillSpecEntity> getSkillSpecsEntityList() {
        return skillSpecsEntityList = EntityUtil.createEntityHashMap(skillSpecsEntityList, SkillSpecEntity.class, getSkillSpecs());
    }

    public CHashMap<Long, AttachEntity> getAttachEntityList() {
        return attachEntityEntityList = EntityUtil.createEntityHashMap(attachEntityEntityList, AttachEntity.class, getUserAttachs());
    }

    public SkillCategoryEntity getSkillCategoryEntity() {
        return skillCategoryEntity = EntityUtil.createEntity(getSkillCategory(), skillCategoryEntity, SkillCategoryEntity.class);
    }

    public SkillEntity getSkillEntity() {
        return skillEntity = EntityUtil.createEntity(getSkill(), skillEntity, SkillEntity.class);
    }

    public SkillLevelEntity getSkillLevelEntity() {
        return skillLevelEntity = EntityUtil.createEntity(getSkillLevel(), skillLevelEntity, SkillLevelEntity.class);
    }

    /**
     * Joins the two names with a slash, for example category "Design" and skill "Logo" give
     * "Design/Logo".
     */
    public String getCategorySkillString(){
        return getSkillCategoryEntity().getSkillCategoryName() + "/" + getSkillEntity().getSkillName();
    }

    public String getSkillCategoryName() {
        return getSkillCategoryEntity().getSkillCategoryName();
    }

    public String getSkillString() {
        return getSkillEntity().getSkillName();
    }
}
