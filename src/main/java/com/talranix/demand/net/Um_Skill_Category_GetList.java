/*
 * Fetches the skill list from getSkillList under NET_URL_SKILL; no fields are posted.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

//获取已有技能列表
public class Um_Skill_Category_GetList {
    private static final String ACT = "getSkillList";

    /**
     * The caller is reached only through the listener, since this object keeps no reference to the
     * connection.
     */
    public Um_Skill_Category_GetList(NetConnectionInterface.iConnectListener listener){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_SKILL +ACT, HttpMethod.Post, listener);
    }

}
