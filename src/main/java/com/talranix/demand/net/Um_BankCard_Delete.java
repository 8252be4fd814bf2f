/*
 * Removes one of a user's bank cards by posting the user id and the userBankId to the public
 * endpoint with delUserBank.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 根据银行卡id删除用户的某张银行卡
 *
 */
public class Um_BankCard_Delete {
    private static final String ACT = "delUserBank";
    private static final String ID = "id";                         // 用户id
    private static final String USERBANKID = "userBankId";         //    用户银行id


    /**
     * The key here is userBankId, which is distinct from the bankId key used when adding a card.
     */
    public Um_BankCard_Delete(String id, String userBankId, NetConnectionInterface.iConnectListener iConnectListener){
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_PUB + ACT, HttpMethod.Post, iConnectListener,
                ID,id,
                USERBANKID,userBankId);
    }
}
