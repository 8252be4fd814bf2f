/*
 * Fetches a page of demands open for signup by posting page, serviceCityId, sceneId and tag to
 * NET_URL_S with getReqList.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 获取帅秘可以报名的需求列表
 *
 */
public class Um_Demand_GetList {
    public final static String ACT="getReqList";
    private final static String SERVICECITYID="serviceCityId";
    private final static String SCENEID="sceneId";
    private final static String TAG="tag";//类型
    public final static String PAGE="page";

    public Um_Demand_GetList(String serviceCityId,String sceneId,String tag,int page,NetConnectionInterface.iConnectListener connectListener){
        // page goes first as a decimal string, e.g. 1 becomes "1"; the three filters follow
        // unchanged in the order city, scene, tag.
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_S+ACT, HttpMethod.Post, connectListener,
                PAGE,""+page,SERVICECITYID,serviceCityId,SCENEID,sceneId,TAG,tag);
    }
}
