/*
 * Submits a certification for an existing user skill to addUserSkillAuth under NET_URL_S, with the
 * user id, the userSkillId and an introduction text.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 秘书认证
 */
public class Um_Skill_Authenticte {
    private final static String ACT = "addUserSkillAuth";
    private final static  String USERID= "userId", USERSKILLID = "userSkillId", INTRODUCTION="introduction";

    /**
     * The arguments go out in the order userId, userSkillId, introduction, each after its key and
     * exactly as given.
     */
    public Um_Skill_Authenticte(String userId,String userSkillId,String introduction
                                ,NetConnectionInterface.iConnectListener listener){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_S +ACT, HttpMethod.Post, listener,
                USERID,userId,USERSKILLID,userSkillId,INTRODUCTION,introduction);
    }

}
