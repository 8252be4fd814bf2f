/*
 * Fetches the system configuration with a UTF-8 POST to the public endpoint using the getConf
 * action.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 获取系统配置信息
 *
 */
public class Um_Config_Get {
    private static final String ACT = "getConf";
    /**
     * 获取系统配置信息
     * @param iConnectListener
     */
    public Um_Config_Get(NetConnectionInterface.iConnectListener iConnectListener){
        // No key/value pairs follow the listener, so the request carries no parameters.
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_PUB + ACT, HttpMethod.Post, iConnectListener);
    }

}
