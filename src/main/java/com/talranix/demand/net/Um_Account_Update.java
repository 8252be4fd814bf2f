/*
 * Sends an update of a user's basic profile. The constructor takes caller-chosen key/value strings
 * and appends the id pair at the end. It then hands the combined array to BaseNetConnection as a
 * UTF-8 POST to the user endpoint plus updateUser.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 编辑用户基本信息
 *
 */
public class Um_Account_Update {
    private static final String ACT = "updateUser";
    public static final String NICKNAME = "nickName";      //用户昵称
    public static final String ID = "id";                  //用户ID
    public static final String GENDER="gender";             //用户性别
    public static final String AVATAR="avatar";             //用户头像
    public static final String BIRTHDAY="birthday";         //用户生日

    /**
     *
     * @param id 用户id
     * @param kvs 参数数组
     *            key值使用本类中的常量，key与要上传的值依次成对排列
     */
    public Um_Account_Update(String id, NetConnectionInterface.iConnectListener iConnectListener, String... kvs){
        // A null or empty kvs gives len 0, so only the id pair is sent.
        int len = kvs == null || kvs.length == 0 ? 0 : kvs.length;
        String[] kvsToCommit = new String[len + 2];
        for(int i = 0; i < len ; i++)
            kvsToCommit[i] = kvs[i];
        // Two extra slots hold the id pair; e.g. kvs {NICKNAME, "Tom"} becomes {"nickName", "Tom",
        // "id", id}.
        kvsToCommit[kvsToCommit.length-2] = ID;
        kvsToCommit[kvsToCommit.length-1] = id;
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_USER + ACT, HttpMethod.Post, iConnectListener, kvsToCommit);
    }
}
