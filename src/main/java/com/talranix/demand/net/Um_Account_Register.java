/*
 * Posts acct, pswd, inviter and loginType to acctRegist through one UTF-8 BaseNetConnection, with
 * names and values alternating in the array. The parameter mobile fills acct, and login fills
 * loginType.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface.iConnectListener;

import net.HttpMethod;

public class Um_Account_Register {
    public static final String ACCT = "acct";
    public static final String INVITER = "inviter";
    public static final String PSWD = "pswd";

    public static final String LOGINTYPE = "loginType";

    private static final String ACT = "acctRegist";

    public Um_Account_Register(String mobile, String password, String inviter,String login, iConnectListener connectListener) {
        // user/acctRegist
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_USER + ACT, HttpMethod.Post, connectListener,
                new String[]{ACCT, mobile, PSWD, password, INVITER, inviter,LOGINTYPE,login});
    }
}
