/*
 * Files a refund request for a signup, posting six fixed fields plus one indexed entry per
 * evidence image to NET_URL_R plus the action name. The parameters are gathered in a list so that
 * any number of images can be appended. The list is then turned into the array BaseNetConnection
 * takes.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;

import net.HttpMethod;

public class Um_Order_Refund {

    private static String USERID = "userId";
    private static String SIGNID = "signId";
    private static String REQID = "reqId";
    private static String REFUNDTYPE = "refundType";
    private static String REFUNDMONEY = "refundMoney";
    private static String REFUNDCOMMENT = "refundComment";
    private static String ACT = "reqRequestRefund";

    public Um_Order_Refund(String userId, String signId, String reqId, String refundType, String refundMoney, String refundComment, List<String> imgs, NetConnectionInterface.iConnectListener connect){
        //userId ： 用户的ID

        List<String> params = new ArrayList<String>();
        params.add(USERID);
        params.add(userId);
        params.add(SIGNID);
        params.add(signId);
        params.add(REQID);
        params.add(reqId);
        params.add(REFUNDTYPE);
        params.add(refundType);
        params.add(REFUNDMONEY);
        params.add(refundMoney);
        params.add(REFUNDCOMMENT);
        params.add(refundComment);
        // imgs must not be null, since size() is called on it. An empty list just adds no evidence
        // entries.
        int size = imgs.size();
        for (int i = 0; i < size; i++) {
            // Each image gets its own indexed key. Two images add evidence[0].evidenceImg and
            // evidence[1].evidenceImg, and the array grows from 12 to 16 entries.
            params.add("evidence[" + i + "].evidenceImg");
            params.add(imgs.get(i));
        }

        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_R+ACT, HttpMethod.Post,connect
                , params.toArray(new String[params.size()]));
    }
}
