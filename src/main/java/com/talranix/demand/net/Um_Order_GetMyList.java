/*
 * Requests one page of the user's own signups, filtered by a status string, from NET_URL_R plus
 * the action name.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Order_GetMyList {

    private static final String ACT = "getReqSignupList";

    private static final String USERID = "userId";         //用户的ID
    private static final String STATUS = "status";
    private static final String PAGE = "page";

    /**
     * status is passed through as given, so a null status reaches BaseNetConnection unchanged.
     * page is turned into text, so 1 becomes "1".
     */
    public Um_Order_GetMyList(String userId, int page, String status, NetConnectionInterface.iConnectListener connect) {

        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_R+ACT,HttpMethod.Post,connect,

                new String[]{
                        USERID,userId,
                        STATUS,status,
                        PAGE,""+page
                });
    }
}
