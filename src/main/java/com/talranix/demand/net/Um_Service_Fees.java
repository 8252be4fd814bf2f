/*
 * Fetches service fees from getServiceFees under NET_URL_PUB for a given type and signId.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Service_Fees {
    private static final String ACT = "getServiceFees";
    private static final String TYPE = "type";
    private static final String SIGNID = "signId";

    /**
     * Both longs are sent as decimal text, so type 3 becomes "3".
     */
    public Um_Service_Fees(long type, long signid, NetConnectionInterface.iConnectListener listener){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_PUB +ACT, HttpMethod.Post, listener,
                TYPE,type+"",SIGNID,signid+"");
    }

}
