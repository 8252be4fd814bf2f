/*
 * Cancels a favorite chosen by its own favoriteId rather than by source and target. The caller's
 * id and that id are posted to NET_URL_S plus the action name as soon as the object is built.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Favorite_CancelById {
    private static final String ACT = "cancelSvcFavoriteById";

    private static final String ID = "id";
    private static final String FAVORITEID = "favoriteId";

    public Um_Favorite_CancelById(String id,String favoriteId, NetConnectionInterface.iConnectListener connect){

        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_S + ACT
                ,HttpMethod.Post,connect,
                new String[]{
                        ID,id
                        ,FAVORITEID,favoriteId
                });
    }
}
