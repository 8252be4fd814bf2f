/*
 * Submits a certificate for verification by posting its id and userId to NET_URL_S with the
 * subUserCert action.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 验证证件信息
 *
 */
public class Um_Certification_Valid {
    private final static String ACT ="subUserCert";   //证件验证接口
    public final static String ID = "id";
    public final static String USERID = "userId";     //用户id


    /**
     * Takes the same id and userId pair as the delete request, in the same order.
     */
    public Um_Certification_Valid(String id,String userId,NetConnectionInterface.iConnectListener iConnectListener ){
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_S +ACT, HttpMethod.Post, iConnectListener,ID,id,USERID,userId);
    }
}
