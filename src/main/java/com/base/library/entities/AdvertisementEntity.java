/*
 * Holds one advertisement record and classifies it by adType: isUser is true for 1, isUrl for 2,
 * and type 3 matches neither. getImgUrl prefixes the stored content path with the "demand.image"
 * system property or a default host.
 */
package com.base.library.entities;

import interfaces.IEntity;

import obj.CBaseEntity;

/**
 * 广告
 * AdvertisementEntity
 */
public class AdvertisementEntity extends CBaseEntity implements IEntity.ID {

    public String getImgUrl() {
        return System.getProperty("demand.image", "http://img.photohost.example/") + getAdConter();
    }


    //是否普通广告
    public boolean isUrl() {
        return adType == 2;
    }
    //是否用户广告
    public boolean isUser() {
        return adType == 1;
    }

    public long id;//id

    public int userId;//用户ID

    public String adTitle;//广告标题

    public String adConter;//广告内容

    public int status;//1:正常 0: 未激活 -1:删除

    /**
     * A type 3 entry makes both isUser and isUrl false, so it needs its own check.
     */
    public int adType;//广告类型，1表示关联了用户，2表示没有关联用户 3服务人员视频

    public String adParam;//广告参数,如果adType=1，值为用户id

    @Override
    public long getId() {
        return id;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdConter() {
        return adConter;
    }

    public int getStatus() {
        return status;
    }

    public String getAdParam() {
        return adParam;
    }

}
