/*
 * Signs a user up for a demand by posting the id and reqId pairs to the NET_URL_S endpoint with
 * the signupReq action.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 帅秘报名参加活动
 *
 */
public class Um_Apply_Submit {
    private static final String ACT = "signupReq";
    public final static String ID ="id";
    public final static String REQID="reqId";

    /**
     * 帅秘报名参加活动
     * @param id  帅秘id
     * @param reqId  需求id
     * @param iConnectListener
     */
    public Um_Apply_Submit(String id, String reqId, NetConnectionInterface.iConnectListener iConnectListener){
        // Same parameters and endpoint base as cancelSignupReq; only the action name differs, so
        // the two stay symmetric.
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_S + ACT, HttpMethod.Post, iConnectListener,ID,id,REQID,reqId);
    }
}
