/*
 * Holds the user's bank cards as a map of this package's BankCardEntity, built from the base
 * class's raw card data through EntityUtil.
 */
package com.talranix.demand.entities;

import obj.CHashMap;

import utils.EntityUtil;

/**
 * 我的钱包实体类
 */
public class WalletEntity extends com.base.library.entities.WalletEntity {
    /**
     * 银行卡entity 因为类内用了Generic 所以类只是继承 而里面的元素不能继承 所以要重新引用
     */
    private CHashMap<Long, BankCardEntity> bankCardEntityArr;

    /**
     * Counts through the getter rather than the field, so the map is produced before its size is
     * read.
     */
    public int getBankCardCount(){
        return getBankCardEntityArr().size();
    }

    public CHashMap<Long, BankCardEntity> getBankCardEntityArr() {
        return bankCardEntityArr = EntityUtil.createEntityHashMap(bankCardEntityArr, BankCardEntity.class, getUserBankcards());
    }
}
