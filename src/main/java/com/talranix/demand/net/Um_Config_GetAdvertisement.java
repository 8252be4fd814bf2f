/*
 * Fetches one page of ads of a given type by posting page and type to the public endpoint with
 * getAdList.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 获取广告列表
 *
 */
public class Um_Config_GetAdvertisement {
	private final static String ACT = "getAdList";
	private final static String TYPE = "type";//广告类型
	private final static String PAGE = "page";
	public Um_Config_GetAdvertisement(int page, String type, NetConnectionInterface.iConnectListener iConnectListener){
		// page is sent as its decimal string, e.g. 2 becomes "2"; type passes through unchanged.
		new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_PUB + ACT, HttpMethod.Post, iConnectListener,PAGE, "" + page, TYPE, type);
	}
}
