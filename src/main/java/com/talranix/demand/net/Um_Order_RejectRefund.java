/*
 * Rejects a refund request again by posting the record id, the user id and a comment to NET_URL_S
 * with the action name appended. Apart from the action, it sends the same four keys as the
 * agree-refund request.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Order_RejectRefund  {

    public static final String ID = "id";
    public static final String USERID = "userId";
    public static final String EVIDENCE = "evidence";      //附件
    public static final String REFUNDCOMMENT = "refundComment";

    public static final String ACT = "svcContinueRejectRefund"; //拒绝退款请求

    public Um_Order_RejectRefund(String id,String userId,String refundComment, NetConnectionInterface.iConnectListener connect) {

        // As with agreeing to a refund, the evidence key is sent with a null value because the
        // constructor has no argument for it; what BaseNetConnection does with null is not decided
        // here.
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_S+ACT,
                HttpMethod.Post, connect
                , new String[]{
                        ID,id,
                        USERID,userId,
                        EVIDENCE,null,
                        REFUNDCOMMENT,refundComment
                });
    }
}
