/*
 * Deletes one skill certification through delUserSkill under NET_URL_S, identified by the user id
 * and the userSkillId.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 删除一项秘书认证。
 */
public class Um_Skill_Delete {

    public final static String ID = "id"; // userID
    public final static String USERSKILLID="userSkillId"; // 认证项目的 userSkillId
    private static final String ACT = "delUserSkill";

    /**
     * Two pairs are posted: id with the user id, and userSkillId with the item's id. The key
     * constants are public so other code can reuse the names.
     */
    public Um_Skill_Delete(String id,String userSkillId, NetConnectionInterface.iConnectListener listener){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_S +ACT, HttpMethod.Post, listener
                ,ID,id,USERSKILLID,userSkillId
                );
    }
}
