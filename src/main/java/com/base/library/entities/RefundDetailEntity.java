/*
 * Describes one operation recorded on a refund request, linked to it by the reqRefundId, reqId,
 * signId and userId strings, and adds a formatted operation time for display. Fields are public
 * and also reachable through plain getters and setters.
 */
package com.base.library.entities;

import com.base.library.utils.BaseUtil;

import obj.CBaseEntity;

import utils.DateUtil;

public class RefundDetailEntity extends CBaseEntity {
    public String id;
    public String optMsg;
    public String reqRefundId;
    public String reqId;
    public String signId;
    public String userId;
    public String optType;
    /**
     * A long, unlike the string ids around it; its default 0 makes getOptTimeString return an
     * empty string.
     */
    public long optTime;
    public String userType;
    public String optComment;
    public String confirmFlag;

    /**
     * Holds the last value built by getOptTimeString and is passed back into BaseUtil.setString on
     * each call.
     */
    private String optTimeString;

    public String getOptTimeString() {
        // Only a positive optTime is converted with DateUtil.convertToDate. A time of 0 or less
        // gives an empty string, so a record with no time set shows no time.
        return optTimeString = BaseUtil.setString(optTimeString, getOptTime() > 0 ? DateUtil.convertToDate(getOptTime()) : "");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOptMsg() {
        return optMsg;
    }

    public String getReqRefundId() {
        return reqRefundId;
    }

    public void setReqRefundId(String reqRefundId) {
        this.reqRefundId = reqRefundId;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOptType() {
        return optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public long getOptTime() {
        return optTime;
    }

    public void setOptTime(long optTime) {
        this.optTime = optTime;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOptComment() {
        return optComment;
    }

    public void setOptComment(String optComment) {
        this.optComment = optComment;
    }

    public String getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(String confirmFlag) {
        this.confirmFlag = confirmFlag;
    }
}
