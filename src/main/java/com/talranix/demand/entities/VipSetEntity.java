package com.talranix.demand.entities;

/**
 * VIP设置实体类
 */
public class VipSetEntity extends com.base.library.entities.VipSetEntity{
}
