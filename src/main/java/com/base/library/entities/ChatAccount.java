/*
 * Stores one chat conversation entry for an owner: who it is with, its type, the last message's
 * ID, text and receive time, and an unread count, with column definitions given by the
 * annotations. Two display helpers turn the stored receive time and head value into strings
 * through BaseUtil and keep each result in a private field. getChatAccount queries by owner and
 * chat ID through the SQLite mapping. The type checks compare the type field against the constants
 * above.
 */
package com.base.library.entities;

import annotations.DatabaseAnnotation;

import com.base.library.utils.BaseUtil;

import obj.CBaseEntity;

import utils.DateUtil;

/**
 * 聊天帐号
 */
public class ChatAccount extends CBaseEntity {

    // 系统类型
    public static final String ChatSystem = "system";
    // 团队类型
    public static final String ChatTeam = "team";
    // 订单类型
    public static final String ChatOrder = "order";
    // 私聊类型
    public static final String ChatSingle = "0";
    // 群聊类型
    public static final String ChatGroup = "1";


    // 聊天账号拥有者ID
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength=50, type = " VARCHAR(%s) ")
    public String ownerId = "";
    // 聊天群ID
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength=50, type = " VARCHAR(%s) ")
    public String chatId = "";
    // 好友ID
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength=36, type = " VARCHAR(%s) ")
    public String id = "";
    // 昵称
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength=36, type = " VARCHAR(%s) ")
    public String nickname = "";
    // 头像地址
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength=40, type = " VARCHAR(%s) ")
    public String head = "";
    // 类型:系统(system)、团队(team)、订单(order)、群组(1)、私聊(0)
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength=10, type = " VARCHAR(%s) ")
    public String type = "";
    // 最后一条消息描述
    @DatabaseAnnotation.IDatabaseAnnotation(type = " TEXT ")
    public String describe = "";
    // 最后一条消息ID
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength=36, type = " VARCHAR(%s) ")
    public String lastMsgId = "";
    // 最后一条消息收时时间
    @DatabaseAnnotation.IDatabaseAnnotation(maxLength=13,type = " DATE ")
    public long receive_time = 0L;
    // 未读消息数量
    @DatabaseAnnotation.IDatabaseAnnotation(type = " INTEGER ")
    public int msgCount = 0;

    /**
     * Filled only by the getter below, and it carries no column annotation, unlike the fields
     * above.
     */
    private String receiveTimeString;
    /**
     * A zero or negative receive_time gives the empty string as the candidate value. A positive
     * time is converted to a date and formatted by BaseUtil.getDate with the arguments 3 and true.
     * Whatever BaseUtil.setString returns is stored back in receiveTimeString and returned, so the
     * field holds the last value handed out.
     */
    public String getReceiveTimeString(){
        return receiveTimeString = BaseUtil.setString(receiveTimeString, getReceive_time() > 0 ? BaseUtil.getDate(DateUtil.convertToDate(getReceive_time()), 3, true) : "");
    }

    private String headUri;
    /**
     * Passes the previous headUri and the raw head value to BaseUtil.setAvatar and keeps the
     * result in headUri, following the same pattern as getReceiveTimeString.
     */
    public String getHeadUri(){
        return headUri = BaseUtil.setAvatar(headUri, getHead());
    }

    /**
     * Builds the condition ownerId='…' and chatId='…' and passes it to selectTop1 with null as the
     * second argument. Each single quote is doubled, so a'b becomes a''b inside the literal. A
     * null argument becomes the text "null" through String.valueOf rather than throwing.
     */
    public void getChatAccount(String ownerID, String chatID){
        // 单引号转义，避免拼接进SQL语句时出错
        getSqliteMapping().selectTop1(String.format("ownerId='%s' and chatId='%s'",
                String.valueOf(ownerID).replace("'", "''"), String.valueOf(chatID).replace("'", "''")), null);
    }

    /**
     * True only for a strictly positive unread count; zero and negative counts both read as no new
     * messages.
     */
    public boolean hasNew(){
        return getMsgCount() > 0;
    }

    /**
     * True only when type equals the team constant; the "system" type makes this false.
     */
    public boolean isSysUser(){
        return type != null && ChatTeam.equals(type);
    }

    public boolean isOrderChat(){
        return type != null && ChatOrder.equals(type);
    }

    /**
     * A private chat is type "0"; the group type "1" and the named types all make this false.
     */
    public boolean isSingleChat(){
        return type != null && ChatSingle.equals(type);
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public long getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(long receive_time) {
        this.receive_time = receive_time;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
