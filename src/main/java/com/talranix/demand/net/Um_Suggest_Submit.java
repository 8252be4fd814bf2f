/*
 * Submits a user's feedback message to addUserAdvice under NET_URL_PUB.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 提交用户建议
 */

public class Um_Suggest_Submit {
    private final static String USERID="userId", MESSAGE="message",ACT="addUserAdvice";


    /**
     * The message text is posted unchanged under the message key, after the userId pair.
     */
    public Um_Suggest_Submit(String userId, String message, NetConnectionInterface.iConnectListener listener){
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_PUB+ACT
                , HttpMethod.Post,listener, USERID,userId,MESSAGE,message);
    }
}
