/*
 * Holds one order as returned by the server: amounts, status codes, sign and cancel details,
 * actual start and end details, coordinates kept as strings, evaluation state and refund fields.
 * Helpers turn the refund status into localized text, check for payment success and format the
 * gift amount. All of these helpers read resources through BaseApplication's global context. Most
 * fields have only getters, so values are written through the public fields.
 */
package com.base.library.entities;

import com.base.library.R;
import com.base.library.application.BaseApplication;
import com.base.library.utils.BaseUtil;

import interfaces.IEntity;

import obj.CBaseEntity;

public class OrderEntity extends CBaseEntity implements IEntity.ID{
    //"id":2, //order id
    public long id;
    //"reqId":1, //请求ID
    public long reqId;
    //"userId":1,
    public long userId;
    //"reqMoney":1200, //请求者需要付的钱
    public double reqMoney;
    //"ensureMoney":1000, //担保费用，请求者需要付的钱，确认受理
    public double ensureMoney;
    //"paymentId":1, //payment id
    public long paymentId;
    //"status":3,
    public int status;
    //"signUser":"服务者",
    public String signUser;
    //"signTime":1487001290,
    public int signTime;
    //"signComment":"确认的说明",
    public String signComment;
    //"cancelType":0,  //enum,  0: signer cancel;  1: request cancel
    public int cancelType;
    //"cancelReason":"取消的原因", //when signer or request cancel the order
    public String cancelReason;
    //"actualBegin":1487081702, //实际开始时间
    public int actualBegin;
    //"actualEnd":0, //实际结束时间
    public int actualEnd;
    //"beginlongitude":"", //地点确认
    public String beginlongitude;
    //"beginLatitude":"",
    public String beginLatitude;
    //"endlongitude":"",
    public String endlongitude;
    //"endLatitude":"",
    public String endLatitude;
    //"actualComment":"",
    public String actualComment;
    //"createTime":1487081702,
    public int createTime;
    //"eval":{}, //eval for sign done
    public String eval;
    //"evalStatus":2, //评价的状态 0: not in evaluting state, 1 : can make evaluation, 2 : already evaluated
    public int evalStatus;
    //"orderGifts":"",
    public String orderGifts;
    //"reqRefund":0,//退款申请金额，真实金额由服务者确认.
    public String reqRefund;
    //"refundStatus":0,//退款申请状态，0为可以申请.
    public int refundStatus;
    //"reqProcessPecords":0,//退款申请时间.
    public String reqProcessPecords;

    /**
     * Kept as raw text and only returned by getReq; nothing in this class parses it.
     */
    public String req;

    public String getReq() {
        return req;
    }

    /**
     * Written only by getGiftMoneyString, which stores back whatever BaseUtil.setString returns.
     */
    private String giftMoneyString;

    /**
     * Maps refund codes 101 to 105 to resource strings. Code 103 uses um_order_status18 and code
     * 104 uses um_order_status17, so the resources do not follow code order. Any other code,
     * including 0, gives the empty string.
     */
    public String getRefundStatusString(){
        String refundStatus = "";
        switch (getRefundStatus()) {
            case 101:
                refundStatus = BaseApplication.getGolbalContext().getString(R.string.um_order_status15);
                break;
            case 102:
                refundStatus = BaseApplication.getGolbalContext().getString(R.string.um_order_status16);
                break;
            case 103:
                refundStatus = BaseApplication.getGolbalContext().getString(R.string.um_order_status18);
                break;
            case 104:
                refundStatus = BaseApplication.getGolbalContext().getString(R.string.um_order_status17);
                break;
            case 105:
                refundStatus = BaseApplication.getGolbalContext().getString(R.string.um_order_status19);
                break;
        }
        return refundStatus;
    }

    /**
     * Status 8 is the only value treated as paid.
     */
    public boolean isPaySuccess(){
        return getStatus() == 8;
    }

    /**
     * Compares the truncated gift amount, so a gift of 0.5 counts as no tip while 1.2 counts as
     * one.
     */
    public boolean hasTips(){
        return getGiftMoney() > 0;
    }

    public String getGiftMoneyString(){
        // When there is a tip, fills the um_base_unit_yuan resource with the whole-number amount,
        // so 12.9 is shown as 12. Without a tip, the candidate value is the empty string.
        return giftMoneyString = BaseUtil.setString(giftMoneyString, hasTips() ? BaseApplication.getGolbalContext().getString(R.string.um_base_unit_yuan, getGiftMoney()) : "");
    }

    public String getSignUser() {
        return signUser;
    }

    /**
     * Stored as a double, but read through getGiftMoney as an int, which drops the fraction toward
     * zero.
     */
    public double giftMoney;
    public int getGiftMoney() {
        return (int) giftMoney;
    }

    public String getReqProcessPecords() {
        return reqProcessPecords;
    }

    public String getOrderGifts() {
        return orderGifts;
    }

    public String getReqRefund() {
        return reqRefund;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public int getEvalStatus() {
        return evalStatus;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getEval() {
        return eval;
    }

    public OrderEntity() {
    }

    /**
     * Satisfies IEntity.ID by returning the order id.
     */
    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public double getReqMoney() {
        return reqMoney;
    }

    public double getEnsureMoney() {
        return ensureMoney;
    }

    public long getPaymentId() {
        return paymentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSignTime() {
        return signTime;
    }

    public String getSignComment() {
        return signComment;
    }

    public int getCancelType() {
        return cancelType;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public int getActualBegin() {
        return actualBegin;
    }

    public int getActualEnd() {
        return actualEnd;
    }

    public String getBeginlongitude() {
        return beginlongitude;
    }

    public String getBeginLatitude() {
        return beginLatitude;
    }

    public String getEndlongitude() {
        return endlongitude;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public String getActualComment() {
        return actualComment;
    }


}
