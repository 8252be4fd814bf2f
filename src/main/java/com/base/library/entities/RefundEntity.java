/*
 * Holds one refund request with its amounts, status code, audit result and related records, and
 * turns them into display text. Status codes map to fixed Chinese labels. Money fields are
 * formatted through the um_common_unit4 string resource using the entity's context. The int refund
 * and audit times are formatted as yyyy-MM-dd HH:mm. Plain getters and setters expose the
 * remaining public fields unchanged.
 */
package com.base.library.entities;

import com.base.library.R;
import com.base.library.utils.BaseUtil;

import obj.CBaseEntity;

import utils.DateUtil;

public class RefundEntity extends CBaseEntity {
    public long id;
    public long reqId;
    public long signId;
    public long userId;
    public int refundType;
    public double refundMoney;
    public int refundTime;
    public String refundComment;
    public int status;
    /**
     * Read and written only through its getter and setter; the class never consults it when
     * building text.
     */
    public int hasDisplined;
    public String billId;
    public int authResult;
    public int authTime;
    public String authComment;
    public String authUser;
    public String reqRefundDetails;

    /**
     * user and req are kept as strings, separate from the numeric userId and reqId above.
     */
    public String user;
    public String req;
    public String returnTis;
    public double feeMoney;
    public double signnupMoney;

    public int getHasDisplined() {
        return hasDisplined;
    }

    public void setHasDisplined(int hasDisplined) {
        this.hasDisplined = hasDisplined;
    }

    /**
     * Maps status codes to labels: 101 refund in progress, 102 refund succeeded, 103 refund
     * refused, 104 refund failed, 105 employer cancelled the refund request. Any other code,
     * including the default 0, matches no case and returns an empty string.
     */
    public String getRefundStatusString() {
        String string = "";
        switch (getStatus()) {
            case 101:
                string = "退款中";
                break;
            case 102:
                string = "退款成功";
                break;
            case 103:
                string = "拒绝退款";
                break;
            case 104:
                string = "退款失败";
                break;
            case 105:
                string = "雇主取消退款请求";
                break;
        }
        return string;
    }

    /**
     * Read by getRefundMoneyString as the first argument to BaseUtil.setString. The getter returns
     * setString's result without storing it back here.
     */
    private String refundMoneyString;

    public String getRefundMoneyString() {
        // Formats refundMoney through the um_common_unit4 string resource with the context from
        // getContext(). The fee and sign-up money getters below follow the same pattern.
        return BaseUtil.setString(refundMoneyString, getContext().getString(R.string.um_common_unit4, getRefundMoney()));
    }

    private String feeMoneyString;

    public String getFeeMoneyString() {
        // Uses the same resource as refundMoney, so fee and refund amounts display in the same
        // unit format.
        return BaseUtil.setString(feeMoneyString, getContext().getString(R.string.um_common_unit4, getFeeMoney()));
    }

    private String signnupMoneyString;

    public String getSignnupMoneyString() {
        return BaseUtil.setString(signnupMoneyString, getContext().getString(R.string.um_common_unit4, getSignnupMoney()));
    }

    public String getRefundTimeString() {
        // refundTime is an int passed straight to DateUtil.convertToDate with the yyyy-MM-dd HH:mm
        // pattern. A 0 is formatted like any other value; unlike getOptTimeString in
        // RefundDetailEntity, there is no empty-string case.
        return DateUtil.convertToDate(getRefundTime(), "yyyy-MM-dd HH:mm");
    }

    public String getAuthTimeString() {
        // Uses the same pattern as getRefundTimeString, applied to authTime.
        return DateUtil.convertToDate(getAuthTime(), "yyyy-MM-dd HH:mm");
    }

    public String getReturnTis() {
        return returnTis;
    }

    public double getFeeMoney() {
        return feeMoney;
    }

    public double getSignnupMoney() {
        return signnupMoney;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String busNo;

    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public long getSignId() {
        return signId;
    }

    public void setSignId(long signId) {
        this.signId = signId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public int getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(int refundTime) {
        this.refundTime = refundTime;
    }

    public String getRefundComment() {
        return refundComment;
    }

    public void setRefundComment(String refundComment) {
        this.refundComment = refundComment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public int getAuthResult() {
        return authResult;
    }

    public void setAuthResult(int authResult) {
        this.authResult = authResult;
    }

    public int getAuthTime() {
        return authTime;
    }

    public void setAuthTime(int authTime) {
        this.authTime = authTime;
    }

    public String getAuthComment() {
        return authComment;
    }

    public void setAuthComment(String authComment) {
        this.authComment = authComment;
    }

    public String getAuthUser() {
        return authUser;
    }

    public void setAuthUser(String authUser) {
        this.authUser = authUser;
    }

    public String getReqRefundDetails() {
        return reqRefundDetails;
    }

    public void setReqRefundDetails(String reqRefundDetails) {
        this.reqRefundDetails = reqRefundDetails;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getReq() {
        return req;
    }

    public void setReq(String req) {
        this.req = req;
    }
}
