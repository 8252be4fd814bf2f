/*
 * Resets an account's password by posting the account and the new password to NET_URL_USER plus
 * the action name. ACCT is public so other code can share the key name.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Password_Reset {

    public static final String ACCT = "acct";
    private static final String ACT = "resetPswd"; //重置密码
    private static final String PSWD = "pswd";

    public Um_Password_Reset(String acct, String pass, NetConnectionInterface.iConnectListener connect) {

        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_USER + ACT, HttpMethod.Post, connect
                , new String[]{
                ACCT, acct,
                PSWD, pass
        });
    }
}
