/*
 * Favourite record with only string fields and setters; unlike other records its fields have no
 * default, so each is null until set.
 */
package com.base.library.entities;

import obj.CBaseEntity;

/**
 * 收藏: req and user are the JSON texts of the favourite request or account.
 */
public class FavoriteEntity extends CBaseEntity {
    /**
     * Null until set; read with getReq.
     */
    public String req;
    public String user;
    /**
     * Kept as text, not as a number like the ids of the other records.
     */
    public String id;
    public String userId;
    public String favSource;
    public String favId;

    public String getReq() {
        return req;
    }

    public void setReq(String req) {
        this.req = req;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFavSource() {
        return favSource;
    }

    public void setFavSource(String favSource) {
        this.favSource = favSource;
    }

    public String getFavId() {
        return favId;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }
}
