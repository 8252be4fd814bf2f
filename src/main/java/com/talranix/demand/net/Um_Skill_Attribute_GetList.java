/*
 * Requests the attribute list from getAttributeList under NET_URL_SKILL with no form fields, so no
 * caller input shapes the request.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

//获取属性列表的实体类定义
public class Um_Skill_Attribute_GetList {
    private static final String ACT = "getAttributeList";

    /**
     * Only the listener is taken; no key/value pairs follow it.
     */
    public Um_Skill_Attribute_GetList(NetConnectionInterface.iConnectListener listener){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_SKILL +ACT, HttpMethod.Post, listener);
    }

}
