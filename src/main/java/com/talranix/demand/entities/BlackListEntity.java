/*
 * Blacklist entry whose blocked user is parsed lazily from getUser().
 */
package com.talranix.demand.entities;

import utils.EntityUtil;

/** 黑名单 */
public class BlackListEntity extends com.base.library.entities.BlackListEntity {

    private AccountEntity userEntity;
    public AccountEntity getUserEntity(){
        // Falls back to an empty AccountEntity when parsing yields null, so this never returns
        // null.
        if(userEntity == null){
            userEntity = EntityUtil.createEntity(getUser(), AccountEntity.class);
            if(userEntity == null){
                userEntity = new AccountEntity();
            }
        }
        return userEntity;
    }
}
