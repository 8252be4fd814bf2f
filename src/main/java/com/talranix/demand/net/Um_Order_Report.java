/*
 * Submits an appeal against an order. It posts the order, signup, user and target ids, the appeal
 * type, comments, account and an image value to NET_URL_S plus the action name. The nested
 * AppealType enum is turned into the numeric code the request carries before the connection is
 * built.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Order_Report {


    // reqId:  订单的ID
    // signId: 报名的ID
    // userId: 用户的ID
    // targetUserId: 目标的ID
    // appealType: 抗议的类型 0 老板 1 秘书
    // appealComment: 申请
    // appealAcct: 申诉的账号，以便退款
    private static final String REQID = "reqId";
    private static final String SIGNID = "signId";
    private static final String USERID = "userId";
    private static final String TARGETUSERID = "targetUserId";
    private static final String APPEALTYPE = "appealType";
    private static final String APPEALCOMMENT = "appealComment";
    private static final String APPEALACCT = "appealAcct";

    /**
     * comment and appealImg are sent alongside appealComment and are not covered by the key notes
     * above. appealImg is a single string, not an indexed list like the refund evidence.
     */
    private static final String COMMENT = "comment";
    private static final String APPEALIMG = "appealImg";
    private static final String ACT = "svcAppealReq";

    public Um_Order_Report(String reqId, String signId, String userId, String targetUserId,
                           AppealType appealType, String appealComment, String appealAcct, String comment, String appealImg, NetConnectionInterface.iConnectListener connect){


        // Any value other than Boss yields "1", including Secretary and null. Only Boss switches
        // it to "0", so a null appealType does not throw.
        String svc = "1";
        if( appealType == AppealType.Boss ) {
            svc = "0";
        }
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_S+ACT,
                HttpMethod.Post, connect
                ,new String[]{
                REQID, reqId,
                SIGNID, signId,
                USERID, userId,
                TARGETUSERID, targetUserId,
                APPEALTYPE, svc,
                APPEALCOMMENT, appealComment,
                APPEALACCT, appealAcct,
                COMMENT, comment,
                APPEALIMG,appealImg
        });
    }

    /**
     * A constant added here would be sent as "1" unless the check above is extended.
     */
    public enum AppealType{
        Boss,
        Secretary
    }
}
