/*
 * Stores a favorite record with its fields held publicly here, backing the base class getters and
 * setters. The req and user strings are parsed into a RequestEntity and an AccountEntity on first
 * access. The parsed results are cached and do not follow later changes to req or user.
 */
package com.talranix.demand.entities;

import utils.EntityUtil;

public class FavoriteEntity extends com.base.library.entities.FavoriteEntity {
    public String req;
    public String user;
    public String id;
    public String userId;
    public String favSource;
    public String favId;
    private RequestEntity reqEntity;
    private AccountEntity userEntity;

    /**
     * If createEntity returns null, the field stays null and parsing is tried again on the next
     * call.
     */
    public RequestEntity getReqEntity() {
        if (reqEntity == null) {
            reqEntity = EntityUtil.createEntity(getReq(), RequestEntity.class);
        }
        return reqEntity;
    }

    /**
     * Replaces the cached entity without parsing; passing null makes the next get parse req again.
     */
    public void setReqEntity(RequestEntity reqEntity) {
        this.reqEntity = reqEntity;
    }

    /**
     * Same lazy parse as getReqEntity, taken from the user string; a null result is retried on the
     * next call.
     */
    public AccountEntity getUserEntity() {
        if (userEntity == null) {
            userEntity = EntityUtil.createEntity(getUser(), AccountEntity.class);
        }
        return userEntity;
    }

    public void setUserEntity(AccountEntity userEntity) {
        this.userEntity = userEntity;
    }

    @Override
    public String getReq() {
        return req;
    }

    @Override
    public void setReq(String req) {
        this.req = req;
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getFavSource() {
        return favSource;
    }

    @Override
    public void setFavSource(String favSource) {
        this.favSource = favSource;
    }

    @Override
    public String getFavId() {
        return favId;
    }

    @Override
    public void setFavId(String favId) {
        this.favId = favId;
    }
}
