/*
 * Sets a user's attributes through manageUserAttribute under NET_URL_S, posting the user id and
 * the attribute ids.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 更新一项属性的网络请求实体。
 * 这里定义了网络请求的POST 字段
 */
public class Um_Skill_Attribute_Update {

    // userId
    public final static String ID = "id";
    // 属性id 数组
    public final static String ATTIDS = "attIds";

    private static final String ACT = "manageUserAttribute";

    /**
     * attrs is sent as one string value under attIds, so the caller must join several ids into
     * that single string.
     */
    public Um_Skill_Attribute_Update(String userId,String attrs, NetConnectionInterface.iConnectListener listener){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_S +ACT, HttpMethod.Post, listener,
                ID,userId,ATTIDS,attrs
                );
    }
}
