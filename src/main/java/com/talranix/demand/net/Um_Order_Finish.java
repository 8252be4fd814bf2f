/*
 * Confirms that work is done by posting the user id and an ids string to NET_URL_R plus the action
 * name. ids is passed through as one string, so if several ids are meant, the caller must already
 * have joined them.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Order_Finish {

    private static String USERID = "userId";
    private static String IDS = "ids";
    private static String ACT = "confirmWork";

    public Um_Order_Finish(String userId, String ids, NetConnectionInterface.iConnectListener connect){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_R + ACT
                ,HttpMethod.Post,connect,
                new String[]{
                        USERID,userId
                        ,IDS,ids
                });
    }
}
