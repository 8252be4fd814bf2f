/*
 * Withdraws a user's signup for a demand by posting its id and reqId to the NET_URL_S endpoint
 * with the cancelSignupReq action.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 帅秘取消报名
 *
 */
public class Um_Apply_Cancel {
    private static final String ACT = "cancelSignupReq";
    public final static String ID ="id";
    public final static String REQID="reqId";

    /**
     * 帅秘取消报名
     * @param id 帅秘id
     * @param reqId  需求id
     * @param iConnectListener
     */
    public Um_Apply_Cancel(String id, String reqId,NetConnectionInterface.iConnectListener iConnectListener){
        // All work happens in the constructor; nothing is stored on the instance.
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_S + ACT, HttpMethod.Post, iConnectListener,ID,id,REQID,reqId);
    }
}
