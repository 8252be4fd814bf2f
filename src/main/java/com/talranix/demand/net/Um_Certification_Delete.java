/*
 * Deletes a certificate by posting the certificate id together with the owning userId to NET_URL_S
 * with delUserCert.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 删除证件
 *
 */
public class Um_Certification_Delete {
    private final static String ACT ="delUserCert";   //删除证件接口
    public final static String USERID = "userId";     //用户id
    public final static String ID = "id";            // 证件ID


    /**
     * 删除证件
     * @param id   证件ID
     * @param userId 用户id
     * @param iConnectListener
     */
    public Um_Certification_Delete(String id, String userId, NetConnectionInterface.iConnectListener iConnectListener){
        // The constructor takes the certificate id first and userId second, and sends them in that
        // same order.
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_S +ACT, HttpMethod.Post, iConnectListener,
                ID,id,
                USERID,userId
        );
    }
}
