package com.talranix.demand.entities;

/**
 * 用户数据实体类
 */
public class UserDataEntity extends com.base.library.entities.UserDataEntity {
}
