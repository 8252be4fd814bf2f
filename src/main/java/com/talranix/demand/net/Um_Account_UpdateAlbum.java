/*
 * Saves a user's album by sending the caller's key/value strings plus a trailing id pair as a
 * UTF-8 POST to the user endpoint with updateAlbum.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 保存用户相册
 *
 */
public class Um_Account_UpdateAlbum {
    private final static String ACT = "updateAlbum";

    public final static String ID = "id";                                    //userId,用户ID;

    /**
     *
     * @param id 用户id
     * @param kvs 参数数组
     *            key值使用本类中的常量，key与要上传的值依次成对排列
     */
    public Um_Account_UpdateAlbum(String id,NetConnectionInterface.iConnectListener iConnectListener,String... kvs){
        // Unlike the profile update, kvs is read with no null check, so it must be a non-null
        // array.
        int len = kvs.length;
        String[] kvsToCommit = new String[len + 2];
        for(int i = 0; i < len ; i++)
            kvsToCommit[i] = kvs[i];
        // The id pair always occupies the last two slots, after the caller's pairs.
        kvsToCommit[kvsToCommit.length-2] = ID;
        kvsToCommit[kvsToCommit.length-1] = id;
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_USER + ACT, HttpMethod.Post, iConnectListener, kvsToCommit);
    }
}
