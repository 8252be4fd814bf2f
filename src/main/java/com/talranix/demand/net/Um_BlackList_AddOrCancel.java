/*
 * Adds a user to the blacklist or removes one from it by posting id, targetUserId and a numeric
 * type to NET_URL_S with svcBlockReq.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 添加或取消黑名单用户
 *
 */
public class Um_BlackList_AddOrCancel {
    public static enum Operate{
        Add,Cancel
    }
	private final static String ACT = "svcBlockReq";
	private final static String ID = "id";
	private final static String TARGETUSERID = "targetUserId";
	private final static String TYPE = "type";
	public Um_BlackList_AddOrCancel(String id, String targetUserId, Operate operate, NetConnectionInterface.iConnectListener iConnectListener){
		// Add maps to "1" and Cancel to "2"; a null operate fails both comparisons and also falls
		// back to "1".
		new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_S + ACT, HttpMethod.Post, iConnectListener,ID, id, 
				TARGETUSERID, targetUserId, 
				TYPE, 
				operate == Operate.Add ? "1" : (operate == Operate.Cancel ? "2" : "1"));
	}
}
