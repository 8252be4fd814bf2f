/*
 * Fetches one page of the users a given user has invited, posting userId and the page number to
 * NET_URL_USER plus the action name when the object is constructed.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Invite_Friend_List {
	
	private static final String ACT="getInviterUserList";
	private static final String USERID="userId";
	private static final String PAGE="page";

	public Um_Invite_Friend_List(String UserId, int page, NetConnectionInterface.iConnectListener connect) {

		// This request goes to NET_URL_USER, the same base the two password requests use, not
		// NET_URL_S or NET_URL_R.
		new BaseNetConnection(true,"utf-8",BaseNetConfig.NET_URL_USER+ACT, HttpMethod.Post,connect,
				new String[]{
						USERID,UserId,
						PAGE,""+page
				});
	}
	
}
