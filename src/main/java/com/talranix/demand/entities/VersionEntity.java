package com.talranix.demand.entities;

/**
 * 最新版本实体类
 */
public class VersionEntity extends com.base.library.entities.VersionEntity {
}
