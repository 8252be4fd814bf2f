/*
 * Fetches the signups for one request by posting only its reqId to NET_URL_R plus the action name
 * when constructed.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Request_GetSignupList {

    private static final String ACT = "getSignupList";

    public static final String REQID = "reqId";

    public Um_Request_GetSignupList(String reqid, NetConnectionInterface.iConnectListener connect){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_R + ACT
                ,HttpMethod.Post,connect
                ,new String[]{
                REQID,reqid
        });
    }
}
