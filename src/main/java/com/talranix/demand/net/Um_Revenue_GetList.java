/*
 * Requests one page of the user's bill list from getBillList under NET_URL_USER, posting id, type
 * and page as form fields.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Revenue_GetList {
    private static final String ACT = "getBillList";
    private static final String ID = "id";
    private static final String TYPE = "type";
    private static final String PAGE = "page";


    /**
     * page becomes text via page + "", so page 2 is sent as "2"; userId and type go out as given.
     */
    public Um_Revenue_GetList(String userId, String type, int page, NetConnectionInterface.iConnectListener listener){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_USER +ACT, HttpMethod.Post, listener,
                ID,userId, TYPE, type, PAGE, page + ""
                  );
    }
}
