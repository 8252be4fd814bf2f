/*
 * Bank card model that also serves as a linkage picker item. Its key is the bank id as a string,
 * and its value is the bank name read from a BankEntity parsed out of getBank(). addBankCard and
 * delBankCard forward the card's fields to NetHelper together with the caller's listener.
 */
package com.talranix.demand.entities;

import com.talranix.demand.net.NetHelper;

import interfaces.NetConnectionInterface.iConnectListener;

import java.util.List;

import uicontrols.linkagepicker.ValueEntity;

import utils.EntityUtil;

public class BankCardEntity extends com.base.library.entities.BankCardEntity implements ValueEntity {

    private BankEntity bankEntity;
    /** 获取银行信息 */
    public BankEntity getBankEntity(){
        // Rebuilt from getBank() on each call with the previous instance passed in. The name, the
        // logo and the picker value all read through here.
        bankEntity = EntityUtil.createEntity(getBank(), bankEntity, BankEntity.class);
        return bankEntity;
    }

    /** 获取银行名称 */
    public String getBankName(){
        return getBankEntity().getBankName();
    }

    /** 获取银行logo */
    public String getLogoUrl(){
        return getBankEntity().getLogoUrl();
    }


    /** key就是bankId */
    @Override
    public String getKey() {
        return getBankId() + "";
    }

    /** value就是银行名称 */
    @Override
    public String getValue() {
        return getBankEntity().getBankName();
    }

    /** 设置key */
    @Override
    public void setKey(Object key) {
        // The key is cast directly, so it must be a Long; any other type throws
        // ClassCastException.
        setBankId((Long) key);
    }

    /** 设置value */
    @Override
    public void setValue(Object value) {
        // Writes into the nested BankEntity, so getValue and getBankName return the new name.
        getBankEntity().setBankName((String) value);
    }

    /** 没有子项 */
    @Override
    public List getChildList() {
        // Null marks the card as a leaf with no child level in the picker.
        return null;
    }

    /** 增加银行卡 */
    public void addBankCard(String accountId, iConnectListener listener){
        NetHelper.getHelper().addBankCard(accountId, getBankId() + "", getCardNo(), getComment(), listener);
    }

    /** 删除银行卡 */
    public void delBankCard(String accountId, iConnectListener listener){
        NetHelper.getHelper().delBankCard(accountId, getId() + "", listener);
    }
}
