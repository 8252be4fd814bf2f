/*
 * Fetches VIP packages from vipPackage under NET_URL_R.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Vip_GetSets {
    private final static String ACT = "vipPackage";
    private static final String PAGE = "page";

    /**
     * page is always posted as "1", so this class can request only the first page.
     */
    public Um_Vip_GetSets(NetConnectionInterface.iConnectListener listener){
        new BaseNetConnection(true,"utf-8",
                BaseNetConfig.NET_URL_R+ACT, HttpMethod.Post,listener,PAGE,"1");
    }
}
