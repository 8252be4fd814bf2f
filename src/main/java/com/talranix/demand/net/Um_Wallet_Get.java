/*
 * Fetches a user's wallet from getWallet under NET_URL_USER.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Wallet_Get {
    private final static String ID = "id";
    private final static String ACT = "getWallet";

    /**
     * The user id is posted under the key id, not userId as in the recharge request.
     */
    public Um_Wallet_Get(String userid, NetConnectionInterface.iConnectListener listener){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_USER +ACT, HttpMethod.Post, listener,
                ID,userid);
    }
}
