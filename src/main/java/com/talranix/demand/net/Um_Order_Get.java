/*
 * Fetches a single signup record by posting the caller's id and the signup id to NET_URL_S plus
 * the action name. ID and ACT are public while SIGNUPID is private, so outside code can reuse only
 * the first two.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Order_Get {

    public static final String ID = "id";          //用户的ID
    private static final String SIGNUPID = "signupId";
    public static final String ACT = "getSvcSignup";

    public Um_Order_Get(String id,String signupId, NetConnectionInterface.iConnectListener connect) {

        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_S+ACT,HttpMethod.Post,connect,
                new String[]{
                        ID,id
                        ,SIGNUPID,signupId
                });
    }
}
