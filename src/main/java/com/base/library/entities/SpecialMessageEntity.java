/*
 * Holds one locally stored special message: its id, type, text, read flag, owner id and update
 * time. Each field's DatabaseAnnotation gives a column type, and the placeholder types also carry
 * a maxLength. Field defaults are non-null, so a record built with the no-argument constructor has
 * empty strings rather than nulls.
 */
package com.base.library.entities;

import annotations.DatabaseAnnotation;

import java.util.Date;

import obj.CBaseEntity;

/**
 * 系统消息，用于提示和显示一些特殊的类型消息
 */

public class SpecialMessageEntity extends CBaseEntity
{
    @DatabaseAnnotation.IDatabaseAnnotation( maxLength = 50,type = " VARCHAR(%s) ")
    public String messageId = "";//系统消息Id
    @DatabaseAnnotation.IDatabaseAnnotation( maxLength = 30,type = " VARCHAR(%s) ")
    public String type = "";//系统消息类型
    @DatabaseAnnotation.IDatabaseAnnotation( type = " TEXT ")
    public String describe = "";//系统消息描述
    @DatabaseAnnotation.IDatabaseAnnotation( type = " BOOLEAN ")
    public boolean isRead = false;//系统消息是否已读
    @DatabaseAnnotation.IDatabaseAnnotation( maxLength = 50,type = " VARCHAR(%s) ")
    public String ownerId = "";//所属用户ID
    @DatabaseAnnotation.IDatabaseAnnotation( maxLength = 13,type = " decimal(%s,%s) " )
    public long updateTime = 0;//更新时间

    /**
     * Leaves every field at its declared default: empty strings, isRead false and updateTime 0.
     */
    public SpecialMessageEntity()
    {

    }

    public SpecialMessageEntity(String messageId,String type,String describe,String ownerId)
    {
        this.messageId=messageId;
        this.type=type;
        this.describe=describe;
        this.ownerId=ownerId;
        // Stamps the current time in epoch milliseconds from java.util.Date; isRead keeps its
        // false default.
        this.updateTime=new Date().getTime();
    }

    public String getMessageId()
    {
        return messageId;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getDescribe()
    {
        return describe;
    }

    public void setDescribe(String describe)
    {
        this.describe = describe;
    }

    public boolean isRead()
    {
        return isRead;
    }

    /**
     * Sets the isRead field; the getter for it is isRead().
     */
    public void setRead(boolean read)
    {
        isRead = read;
    }

    public String getOwnerId()
    {
        return ownerId;
    }

    public void setOwnerId(String ownerId)
    {
        this.ownerId = ownerId;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }
}
