/*
 * Requests one page of favorites for a user and a favorite source by posting to NET_URL_S with the
 * action name appended. The listener is handed to BaseNetConnection unchanged.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Favorite_GetList {
    private static final String ACT = "svcFavoriteList";

    private static final String ID = "id";
    private static final String FAVSOURCE = "favSource";
    private static final String PAGE = "page";

    public Um_Favorite_GetList(String id,String favSource,int page, NetConnectionInterface.iConnectListener connect){

        // The page number is sent as text, so page 2 becomes the value "2"; no range check is made
        // here, so zero or negative pages are passed as they are.
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_S + ACT
                , HttpMethod.Post,connect,
                new String[]{
                        ID,id
                        ,FAVSOURCE,favSource
                        ,PAGE,""+page
                });

    }
}
