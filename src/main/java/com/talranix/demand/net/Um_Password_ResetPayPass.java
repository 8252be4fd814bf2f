/*
 * Sets the wallet payment password for a user id by posting the id and the new password to
 * NET_URL_USER plus the action name from the constructor.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Password_ResetPayPass {
    private static final String ACT = "updWalletPswd"; //设置钱包密码

    public static final String ID = "id";             // 修改id
    private static final String PAYPSWD = "payPswd";    //钱包支付密码

    public Um_Password_ResetPayPass(String id, String payPswd, NetConnectionInterface.iConnectListener connect) {

        // Only id and payPswd are sent, in that order.
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_USER + ACT
                , HttpMethod.Post, connect
                , new String[]{

                ID,id,
                PAYPSWD,payPswd

        });
    }
}
