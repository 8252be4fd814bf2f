package com.base.library.entities;

import annotations.DatabaseAnnotation;

import obj.CBaseEntity;

/**
 * The last message of the team account, kept as the single row of its table.
 * time is in milliseconds.
 */
public class TeamMessageEntity extends CBaseEntity {
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength = 50, type = " VARCHAR(%s) ")
    public String ownerId = "";
    @DatabaseAnnotation.IDatabaseAnnotation(type = " TEXT ")
    public String describe = "";
    @DatabaseAnnotation.IDatabaseAnnotation(type = " BOOLEAN ")
    public boolean isRead = true;
    @DatabaseAnnotation.IDatabaseAnnotation(type = " INTEGER ")
    public int msgCount = 0;
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength = 13, type = " decimal(%s,%s) ")
    public long time = 0;

    public TeamMessageEntity() {
    }

    public TeamMessageEntity(String describe) {
        this.describe = describe;
    }

    public TeamMessageEntity(String describe, boolean isRead) {
        this.describe = describe;
        this.isRead = isRead;
    }

    /** Loads this owner's newest row into this entity; the fields stay as they are when there is none. */
    public void getLastTeamMessageEntity(String ownerId) {
        getSqliteMapping().selectTop1("ownerId=?", "time desc", ownerId);
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
