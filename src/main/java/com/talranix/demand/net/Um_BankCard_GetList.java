/*
 * Fetches a user's bank card list by posting only the id pair to the public endpoint with
 * getUserBankList.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 获取银行卡列表
 *
 */
public class Um_BankCard_GetList {
    private static final String ACT = "getUserBankList";
    private static final String ID = "id";                         // 用户id

    /**
     * No paging parameter is sent, unlike the blacklist list request.
     */
    public Um_BankCard_GetList(String id,NetConnectionInterface.iConnectListener iConnectListener){
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_PUB + ACT, HttpMethod.Post, iConnectListener,
                ID,id);
    }
}
