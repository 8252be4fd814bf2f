/*
 * Cancels a signup by posting userId and id to NET_URL_R plus the action name. The constructor
 * takes userId before id, the reverse of the record-first order used by the refund requests.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Order_Cancel {

    private static String ID = "id";
    private static String USERID = "userId";
    private static String ACT = "cancelReqSignup";

    public Um_Order_Cancel(String userId, String id, NetConnectionInterface.iConnectListener connect){

        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_R  + ACT
                ,HttpMethod.Post,connect,
                new String[]{
                        USERID,userId
                        ,ID ,id
                });

    }
}
