/*
 * Carries the figures for cancelling a signed order: the signed amount, the fee rate and fee
 * amount, the refund, the server's explanation, and an extra prompt message. The class exposes
 * only getters, so values arrive through its public fields.
 */
package com.base.library.entities;

import obj.CBaseEntity;

public class OrderCancelEntity extends CBaseEntity{
//    signId":7,
    public long signId;
//    "signMoney":100,
    public double signMoney;
//    "feesMoney":7,
    public double feesMoney;
//    "returnMoney":93,
    public double returnMoney;
//    "fees":7,
    public int fees;
//    "explanation":"订单已经开始执行，取消订单需支付1%的手续费"
    public String explanation;
//    另外需要提示消息
//    "tisMsg"
    public String tisMsg;

    public long getSignId() {
        return signId;
    }

    public double getSignMoney() {
        return signMoney;
    }

    public double getFeesMoney() {
        return feesMoney;
    }

    public double getReturnMoney() {
        return returnMoney;
    }

    public int getFees() {
        return fees;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getTisMsg() {
        return tisMsg;
    }
}
