/*
 * Requests one page of a user's blacklist by posting id and page to NET_URL_S with
 * svcBlockReqList.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 获取黑名单列表
 *
 */
public class Um_BlackList_GetList {
    private final static String ACT = "svcBlockReqList";
    private final static String ID = "id";
    private final static String PAGE = "page";
    public Um_BlackList_GetList(String id, int page, NetConnectionInterface.iConnectListener iConnectListener){
        // Concatenating with "" turns the int page into its decimal string, so page 3 is sent as
        // "3".
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_S + ACT, HttpMethod.Post, iConnectListener,ID,id,PAGE,"" + page);
    }

}
