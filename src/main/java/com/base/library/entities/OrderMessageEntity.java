/*
 * Represents one order message row stored in SQLite and offers instance and static queries by
 * owner. Fields carrying IDatabaseAnnotation declare their column type and length. The query
 * helpers build WHERE clauses with String.format, passing each id through escapeSql first. They
 * order by updateTime descending so the newest row comes first. getDateString and isVoice derive
 * display values from time and type.
 */
package com.base.library.entities;

import annotations.DatabaseAnnotation;

import com.base.library.utils.BaseUtil;

import java.util.List;

import obj.CBaseEntity;

import sqlite.SqliteMapping;

import utils.DateUtil;

public class OrderMessageEntity extends CBaseEntity {
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength = 50, type = " VARCHAR(%s) ")
    public String messageId = "";
    @DatabaseAnnotation.IDatabaseAnnotation(type = " BOOLEAN ")
    public boolean isRead = true;
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength = 50, type = " VARCHAR(%s) ")
    public String ownerId = "";
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength = 13, type = " decimal(%s,%s) ")
    public long updateTime = 0;
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength = 30, type = " VARCHAR(%s) ")
    public String type = "";
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength = 13, type = " decimal(%s,%s) ")
    public long time = 0;
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength = 50, type = " VARCHAR(%s) ")
    public String imId = "";
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength = 50, type = " VARCHAR(%s) ")
    public String key = "";
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength = 50, type = " VARCHAR(%s) ")
    public String title = "";
    @DatabaseAnnotation.IDatabaseAnnotation(type = " TEXT ")
    public String text = "";
    @DatabaseAnnotation.IDatabaseAnnotation(type = " INTEGER ")
    public int msgCount = 0;

    /**
     * A message counts as voice only when its type is exactly "1", so the default "" is not voice.
     * A type set to null makes equals throw NullPointerException.
     */
    public boolean isVoice() {
        return getType().equals("1");
    }

    private String dateString;

    public String getDateString() {
        // A time of 0 gives an empty string instead of a date. The result is written back to
        // dateString, which is handed to BaseUtil.setString again on the next call.
        return dateString = BaseUtil.setString(dateString, getTime() == 0?"":BaseUtil.getDate(DateUtil.convertToDate(getTime()), 3, true));
    }

    // Doubles single quotes so a value can't break out of its quoted SQL literal
    private static String escapeSql(String value) {
        // A null id stays null and String.format prints it as null, so the clause becomes
        // ownerId='null' rather than failing.
        return value == null ? null : value.replace("'", "''");
    }

    public void getLastOrderMessage(String ownerId) {
        // Asks the mapping for only the first row of this owner ordered by updateTime descending,
        // i.e. the newest; e.g. owner a'b yields ownerId='a''b'. Nothing is returned from this
        // method.
        getSqliteMapping().selectTop1(String.format("ownerId='%s'", escapeSql(ownerId)), "updateTime desc");
    }

    public static <T extends OrderMessageEntity> List<T> getAllOrderMessage(Class<T> clazz, String ownerId) {
        return SqliteMapping.createEntityList(clazz, String.format("ownerId='%s'", escapeSql(ownerId)), "updateTime desc");
    }

    public static <T extends OrderMessageEntity> boolean delete(Class<T> clazz, String ownerId, String messageId) {
        return SqliteMapping.delete(clazz, String.format("ownerId='%s' and messageId='%s'", escapeSql(ownerId), escapeSql(messageId)));
    }

    public static <T extends OrderMessageEntity> boolean delete(Class<T> clazz, String ownerId, List<String> messageIdArr) {
        // Issues one delete per id and ignores each call's result, returning true regardless. An
        // empty list deletes nothing and still returns true, while a null list throws
        // NullPointerException.
        for (String messageId : messageIdArr) {
            SqliteMapping.delete(clazz, String.format("ownerId='%s' and messageId='%s'", escapeSql(ownerId), escapeSql(messageId)));
        }
        return true;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    public String getKey() {
        return key;
    }
}
