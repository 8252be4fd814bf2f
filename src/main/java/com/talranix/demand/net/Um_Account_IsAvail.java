/*
 * Posts the given value under the field name acct, held in the constant MOBILE, to isAcctAvail
 * through one UTF-8 BaseNetConnection; NetHelper passes its account argument here.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface.iConnectListener;

import net.HttpMethod;

/*判断账户是否可用*/
public class Um_Account_IsAvail {
    private static final String MOBILE = "acct";
    private static final String ACT = "isAcctAvail";
    public Um_Account_IsAvail( String mobile, iConnectListener connectListener) {
        // /user/isAcctAvail
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_USER + ACT, HttpMethod.Post, connectListener, new String[]{MOBILE, mobile});
    }
}
