package com.talranix.demand.entities;

/**
 * 联系平台实体类
 */
public class TalranixContactEntity extends com.base.library.entities.TalranixContactEntity {
}
