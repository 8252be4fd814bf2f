/*
 * Asks sendVercode under NET_URL_PUB to send a verification code to an account.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_ValidCode_Send {
    private final static String ACCT="acct", ACCTZONE="acctZone";
    private final static String ACT="sendVercode";

    /**
     * zone is sent under acctZone beside the account, so the same account string can go out with
     * different zones.
     */
    public Um_ValidCode_Send(String acct,String zone, NetConnectionInterface.iConnectListener listener){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_PUB+ACT, HttpMethod.Post,
                listener,ACCT,acct,ACCTZONE,zone);
    }
}
