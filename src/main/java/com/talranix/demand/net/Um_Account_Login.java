/*
 * Posts acct and pswd to the user service's login endpoint through one UTF-8 BaseNetConnection.
 * The password is sent exactly as received, and NetHelper.login hands in an MD5 digest.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface.iConnectListener;

import net.HttpMethod;

/*用户登录*/
public class Um_Account_Login {
    public static final String ACCT = "acct";
    public static final String PSWD = "pswd";
    private static final String ACT = "login";
    public Um_Account_Login(String account, String password, iConnectListener connectListener) {
        //   /user/login
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_USER + ACT, HttpMethod.Post, connectListener,
                new String[]{ACCT, account, PSWD, password});
    }
}
