/*
 * Cancels a request by posting the user id and the request id to NET_URL_R plus the action name,
 * started from the constructor. USERID and ID are public so callers can read the keys.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Request_Cancel {

    private static final String ACT = "cancelReq";

    public static final String USERID = "userId";
    public static final String ID = "id";

    public Um_Request_Cancel(String userId,String id, NetConnectionInterface.iConnectListener connect){

        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_R + ACT
                ,HttpMethod.Post,connect
                ,new String[]{
                USERID,userId,
                ID,id
        });
    }
}
