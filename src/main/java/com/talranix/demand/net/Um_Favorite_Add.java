/*
 * Adds a favourite for a user by posting id, favSource and favId to NET_URL_S with the
 * addSvcFavorite action.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 添加帅秘收藏
 *
 */
public class Um_Favorite_Add {
	private final static String ACT = "addSvcFavorite";
	private final static String ID = "id";
	private final static String FAVSOURCE = "favSource";
	private final static String FAVID = "favId";
	/**
	 * 添加收藏
	 * @param id  帅秘id
	 * @param favSource  收藏数据来源
	 * @param favId  被收藏的帅秘或活动ID
	 * @param iConnectListener
	 */
    public Um_Favorite_Add(String id,String favSource,String favId,NetConnectionInterface.iConnectListener iConnectListener){
    	// All three values are passed through as given, in the order id, favSource, favId, with no
    	// checks.
    	new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_S + ACT, HttpMethod.Post, iConnectListener,ID,id,FAVSOURCE,favSource,FAVID,favId);	
    }

}
