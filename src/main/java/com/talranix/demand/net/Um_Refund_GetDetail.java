/*
 * Fetches the detail of a refund by posting the caller's id together with the request id and
 * signup id to NET_URL_R plus the action name. All three key constants are public for reuse.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Refund_GetDetail {

    private static final String ACT = "getReqRefund";

    public static final String ID = "id";
    public static final String REQID = "reqId";
    public static final String SIGNID = "signId";

    public Um_Refund_GetDetail(String id,String reqId,String signId, NetConnectionInterface.iConnectListener connect){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_R + ACT
                ,HttpMethod.Post,connect,
                new String[]{
                        ID,id,
                        REQID,reqId,
                        SIGNID,signId
                });
    }

}
