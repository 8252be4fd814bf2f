/*
 * Cancels a favorite by sending a POST with the caller's id, the favorite source and the favorite
 * id to BaseNetConfig.NET_URL_S with the action name appended. Building the object is the whole
 * call, and the instance keeps no state.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Favorite_Cancel {

    private static final String ACT = "cancelSvcFavorite";

    private static final String ID = "id";
    private static final String FAVSOURCE = "favSource";
    private static final String FAVID = "favId";

    public Um_Favorite_Cancel(String id,String favSource,String favId, NetConnectionInterface.iConnectListener connect){

        // The array alternates key then value, so each constant must stay directly before its
        // argument.
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_S + ACT
                ,HttpMethod.Post,connect,
                new String[]{
                        ID,id
                        ,FAVSOURCE,favSource
                        ,FAVID,favId
                });
    }
}
