package com.talranix.demand.entities;

/**
 * 退款明细
 */
public class RefundDetailEntity extends com.base.library.entities.RefundDetailEntity{
}
