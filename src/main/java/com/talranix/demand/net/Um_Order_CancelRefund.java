/*
 * Withdraws a refund request, identified by both the signup id and the request id. These are
 * posted with the user id to NET_URL_R plus the action name at construction time.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Order_CancelRefund {

    private static String USERID = "userId";
    private static String SIGNID = "signId";
    private static String REQID = "reqId";
    private static String ACT = "reqCancelRefund";

    public Um_Order_CancelRefund(String userId,String signId, String reqId, NetConnectionInterface.iConnectListener connect){

        // Keys go out in the order userId, signId, reqId, matching the constructor's argument
        // order.
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_R + ACT
                ,HttpMethod.Post,connect,
                new String[]{
                        USERID,userId
                        ,SIGNID,signId
                        ,REQID,reqId
                });
    }
}
