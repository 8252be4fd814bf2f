/*
 * Rejects a signup by posting userId and the signup id to NET_URL_R plus the action name. Apart
 * from the action, it builds the same two-entry body as the signup cancel request.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_RejectReqSignup {
    private static String ACT = "rejectReqSignup";
    private static String USERID = "userId";         //用户的ID
    private static String ID = "id";

    public Um_RejectReqSignup(String userId, String id,NetConnectionInterface.iConnectListener connect){

        new BaseNetConnection(true,"utf-8",BaseNetConfig.NET_URL_R + ACT,HttpMethod.Post,connect,
                new String[]{
                        USERID,userId
                        ,ID ,id
                });
    }

}
