/*
 * Exposes the payment's prepay data as a PreparePayEntity, rebuilt from getPrepay() on every call
 * with the previous instance passed to EntityUtil.
 */
package com.talranix.demand.entities;

import utils.EntityUtil;

public class PaymentEntity extends com.base.library.entities.PaymentEntity {
    private PreparePayEntity preparePayEntity;

    public PreparePayEntity getPreparePayEntity(){
        preparePayEntity=(PreparePayEntity)EntityUtil.createEntity(getPrepay(),preparePayEntity,PreparePayEntity.class);
        return preparePayEntity;
    }
}
