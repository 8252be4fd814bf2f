/*
 * Checks a verification code with checkVercode under NET_URL_PUB.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 验证验证码
 */
public class Um_ValidCode_Valid {

    private static final String ACT = "checkVercode";
    private static final String ACCT = "acct";
    private static final String CODE = "code";

    /**
     * The phone argument is sent under the acct key, the same key Um_ValidCode_Send uses for the
     * account.
     */
    public Um_ValidCode_Valid(String phone, String code, NetConnectionInterface.iConnectListener listener){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_PUB +ACT, HttpMethod.Post, listener
                ,ACCT,phone,CODE,code
                );
    }
}
