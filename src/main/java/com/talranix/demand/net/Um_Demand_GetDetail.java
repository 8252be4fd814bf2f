/*
 * Fetches one demand's details by posting its reqId to NET_URL_S with the getReqInfo action.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 获取某个需求的详细信息
 *
 */
public class Um_Demand_GetDetail {
    public final static String ACT="getReqInfo";
    private final static String REQID="reqId";
    /**
     * reqId is the only parameter; the listener is named connectListener here but is passed on in
     * the same position as elsewhere.
     */
    public Um_Demand_GetDetail(String reqId,NetConnectionInterface.iConnectListener connectListener){
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_S+ACT, HttpMethod.Post, connectListener,REQID,reqId);
    }
}
