/*
 * Requests one page of a user's requests by posting userId and the page number, converted to text,
 * to NET_URL_R plus the action name.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Request_GetList {

    private static final String ACT = "getReqList";

    public static final String USERID = "userId";
    public static final String PAGE = "page";

    public Um_Request_GetList(String userId,int page, NetConnectionInterface.iConnectListener connect){

        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_R + ACT
                ,HttpMethod.Post,connect
                ,new String[]{
                USERID,userId,
                PAGE,""+page
        });
    }

}
