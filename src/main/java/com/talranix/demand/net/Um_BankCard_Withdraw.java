/*
 * Files a withdrawal request by posting userId, userCardId and withdrawMoney to the user endpoint
 * with applyWithdraw. Unlike the other bank card calls, it uses NET_URL_USER rather than
 * NET_URL_PUB.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 帅秘提现申请
 *
 */
public class Um_BankCard_Withdraw {
    private final static String ACT = "applyWithdraw";
    private final static String USERID = "userId";                 //用户ID
    private final static String USERCARDID = "userCardId";         //银行卡ID
    private final static String WITHDRAWMONEY = "withdrawMoney";   //提现金额

    /**
     * 帅秘提现申请
     * @param userId 用户id
     * @param cardId 用户银行卡id
     * @param money  提现的金额
     * @param iConnectListener
     */
    public Um_BankCard_Withdraw(String userId,String cardId,String money, NetConnectionInterface.iConnectListener iConnectListener){
        // money is passed through as the caller formatted it; no parsing or range check happens
        // here.
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_USER + ACT, HttpMethod.Post, iConnectListener,
                USERID,userId,
                USERCARDID, cardId,
                WITHDRAWMONEY,money);
    }
}
