/*
 * Posts a single id field to the user service's getUserInfo endpoint in UTF-8; the constructor's
 * only work is building one BaseNetConnection, with the caller's listener passed straight through.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface.iConnectListener;

import net.HttpMethod;

/*获取账户信息*/
public class Um_Account_GetInfo {
    private static final String ID = "id";
    private static final String ACT = "getUserInfo";
    public Um_Account_GetInfo( String id, iConnectListener connectListener) {
        // /user/getUserInfo
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_USER + ACT, HttpMethod.Post, connectListener, new String[]{ID, id});
    }
}
