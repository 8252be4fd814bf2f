package com.base.library.entities;

import obj.CBaseEntity;

import utils.DateUtil;

/**
 * 订单流程: one timeline step of an order, createTime in epoch seconds.
 */
public class OrderProcessEntity extends CBaseEntity {
    public String operationType = "";
    public long createTime;

    public String getOperationType() {
        return operationType;
    }

    public String getCreateTimeString() {
        return createTime > 0 ? DateUtil.convertToDate(createTime, "yyyy-MM-dd HH:mm") : "";
    }
}
