/*
 * Requests one page of another user's service signups by posting that id and the page number to
 * NET_URL_S plus the action name, firing the request from the constructor.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Order_GetOtherList {

    private static final String ACT = "getOtherSvcSignupList";

    private static final String ID = "id";         //用户的ID
    private static final String PAGE = "page";

    public Um_Order_GetOtherList(String id, int page, NetConnectionInterface.iConnectListener connect) {
        // The int page is concatenated into a string, so 0 is sent as "0".
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_S+ACT,HttpMethod.Post,connect,

                new String[]{
                        ID,id,
                        PAGE,""+page
                });
    }
}
