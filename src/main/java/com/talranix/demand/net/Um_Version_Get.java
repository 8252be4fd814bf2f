/*
 * Queries getVersion under NET_URL_PUB with the build number and fixed source and user-type
 * values.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Version_Get {
    private static final String USERTYPE ="userType";
    private static final String BUILDNO = "buildNo";
    private static final String SOURCE = "source";

    private final static String ACT =  "getVersion";

    /**
     * timeout is passed as an int before the pairs, so this call uses a different
     * BaseNetConnection constructor from the other requests. Source "A" and userType "R" are
     * constants, not caller input.
     */
    public Um_Version_Get(String buildNo, int timeout,NetConnectionInterface.iConnectListener listener){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_PUB +ACT, HttpMethod.Post,
                listener, timeout , BUILDNO, buildNo,SOURCE,"A"
                , USERTYPE, "R"
        );
    }
}
