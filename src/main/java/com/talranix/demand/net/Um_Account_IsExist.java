/*
 * Posts acct to the user service's isAcctInDb endpoint through one UTF-8 BaseNetConnection; it
 * sends the same field as the availability check but to a different endpoint.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface.iConnectListener;

import net.HttpMethod;

public class Um_Account_IsExist {

    private static final String ACCT = "acct";

    private static final String ACT = "isAcctInDb";

    public Um_Account_IsExist(String acct, iConnectListener connectListener) {

        // /user/isAcctInDb
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_USER + ACT, HttpMethod.Post, connectListener, new String[]{ACCT, acct});
    }
}
