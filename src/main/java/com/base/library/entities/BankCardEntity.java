/*
 * Bank card record; cardNo, comment and bankId have setters for building a card, while id and bank
 * are only read.
 */
package com.base.library.entities;

import interfaces.IEntity;

import obj.CBaseEntity;

/**
 * 银行卡: comment holds the card holder's name; bank is the JSON text of the bank.
 */
public class BankCardEntity extends CBaseEntity implements IEntity.ID {
    public long id;
    /**
     * Id of the bank chosen for the card, separate from the bank JSON text.
     */
    public long bankId;
    public String cardNo = "";
    public String comment = "";
    /**
     * No setter; it is only filled from outside through the public field.
     */
    public String bank = "";

    @Override
    public long getId() {
        return id;
    }

    public long getBankId() {
        return bankId;
    }

    public void setBankId(long bankId) {
        this.bankId = bankId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getBank() {
        return bank;
    }
}
