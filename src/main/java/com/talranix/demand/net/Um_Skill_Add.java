/*
 * Adds one skill certification for a user by posting to addUserSkill under NET_URL_S. The seven
 * named fields go first in a fixed order, then any extra key/value pairs from params, all
 * flattened into one array.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;

import net.HttpMethod;

/**
 * 添加一项秘书认证。
 */
public class Um_Skill_Add {

    public final static String ID = "id"; // 当前登录用户
    public final static String SKILLID = "skillId";
    public final static String SKILLPICE="skillPice";
    public final static String SKILLPICEPER="skillPicePer";
    public final static String SKILLSPECIDS="skillSpecIds";
    public final static String CERTIDS="certIds";
    public final static String SKILLCOMMENT="skillComment"; //自我介绍
    private static final String ACT = "addUserSkill";

    /**
     * Named values are added even when null; this class does not check which of them the server
     * needs.
     */
    public Um_Skill_Add(String id,String skillId, String skillPice, String skillPicePer,
                        String skillSpecIds,String certIds,String skillComment,
                        NetConnectionInterface.iConnectListener listener,String... params){
        List<String> paramtex =new ArrayList<String>();
        paramtex.add(ID); paramtex.add(id);
        paramtex.add(SKILLID); paramtex.add(skillId);
        paramtex.add(SKILLPICE); paramtex.add(skillPice);
        paramtex.add(SKILLPICEPER);paramtex.add(skillPicePer);
        paramtex.add(SKILLSPECIDS);paramtex.add(skillSpecIds);
        paramtex.add(CERTIDS); paramtex.add(certIds);
        paramtex.add(SKILLCOMMENT); paramtex.add(skillComment);
        // 额外参数按 key,value 成对追加
        int p_s = params.length;
        // The loop steps by two and reads params[i+1], so params needs an even length. With 3
        // extras, the last pass reads index 3 and throws ArrayIndexOutOfBoundsException. With no
        // extras, only the seven named pairs go out.
        for(int i=0 ;i<p_s;i=i+2){
            paramtex.add(params[i]);
            paramtex.add(params[i+1]);
        }

        // The presized toArray gives a String[] of 14 entries plus the extras, in the same flat
        // form the other requests pass.
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_S +ACT, HttpMethod.Post, listener,
                paramtex.toArray(new String[paramtex.size()])
        );

    }

}
