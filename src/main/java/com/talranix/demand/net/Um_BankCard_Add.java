/*
 * Adds a bank card to a user by posting id, bankId, cardNo and cardHolder to the public endpoint
 * with the addUserBank action.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 添加银行卡
 *
 */
public class Um_BankCard_Add {
    private static final String ACT = "addUserBank";
    private static final String ID = "id";                         // 用户id
    private static final String BANKID = "bankId";                 // 银行ID(哪家银行）
    private static final String CARDNO = "cardNo";
    private static final String CARDHOLDER = "cardHolder";          //持卡人姓名



    /**
     * bankId picks the issuing bank, while cardNo and cardHolder describe the card; all four
     * values go out as strings in the order listed.
     */
    public Um_BankCard_Add(String id, String bankId,String cardNo, String cardHolder, NetConnectionInterface.iConnectListener iConnectListener){
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_PUB + ACT, HttpMethod.Post, iConnectListener,
                ID,id,
                BANKID, bankId,
                CARDNO,cardNo,
                CARDHOLDER, cardHolder);
    }
}
