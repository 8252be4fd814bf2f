/*
 * Agrees to a refund request by posting the record id, the user id and a refund comment to
 * NET_URL_S with the action name appended. The constants are public, so other code can read the
 * same keys.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Order_AgreeRefund  {

    public static final String ID = "id";
    public static final String USERID = "userId";
    public static final String EVIDENCE = "evidence";      //附件
    public static final String REFUNDCOMMENT = "refundComment";

    public static final String ACT = "svcConfirmRefund"; //同意退款请求

    public Um_Order_AgreeRefund(String id,String userId,String refundComment, NetConnectionInterface.iConnectListener connect) {

        // The evidence key is always paired with null here, because the constructor takes no
        // attachment argument; how a null value is encoded is left to BaseNetConnection.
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
