/*
 * Fetches the city list by posting a lastUpdate value to the public endpoint with the getCity
 * action.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 获取城市列表
 *
 */
public class Um_Config_GetCity {
	private final static String ACT = "getCity";
	private final static String LASTUPDATE = "lastUpdate";
	/**
	 * 获取城市列表
	 * @param lastUpdate 最新更新日期
	 * @param iConnectListener
	 */
    public Um_Config_GetCity(String lastUpdate, NetConnectionInterface.iConnectListener iConnectListener){
    	// lastUpdate is forwarded unchanged as the only parameter; this class does not format or
    	// check it.
    	new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_PUB + ACT, HttpMethod.Post, iConnectListener,LASTUPDATE,lastUpdate);
    	
    }

}
