/*
 * Sends the publish-request call: the class holds the form keys a caller uses to build its
 * parameters, and the constructor posts those parameters to the postRequest action under
 * NET_URL_R. Nothing is checked, added or reordered here, so the caller decides which keys appear
 * and in what order.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 秘书需求发布的实体类。这里定义了一些常量作为form提交中的key
 */
public class Um_Request_Publish {

    /**
     * Form keys are public so callers can pair each with its value. Dotted keys such as
     * address.city name fields of a nested address, and indexed keys such as reqSkills[0].skillId
     * name fields of the first skill entry; only index 0 has a constant.
     */
    public final static String USERID = "userId";
    public final static String SCENEID  = "sceneId";
    public final static String REQMONEY = "reqMoney";
    public final static String FROMTIME = "fromTime";
    public final static String ENDTIME  = "endTime";
    public final static String COMMENT  = "comment";
    public final static String ISVIP    = "isVip";
    public final static String NOTIFYIDS = "notifyIds";
    public final static String TARGETIDS = "targetIds";
    public final static String HEIGHT = "height";
    public final static String DEGREE = "degree";
    public final static String COUNTRY = "address.country";
    public final static String PROVINCE = "address.province";
    public final static String CITY = "address.city";
    public final static String DISTRICT = "address.district";
    public final static String ADDRESS = "address.address";
    public final static String LONGITUDE = "address.longitude";
    public final static String LATITUDE = "address.latitude";
    public final static String SKILLID  = "reqSkills[0].skillId";
    public final static String GENDER   = "gender";
    public final static String AGE      = "age";
    public final static String USERCOUNT = "userCount";
    public final static String EXTRAMONEY = "extraMoney";
    public final static String SKILLLEVELID = "reqSkills[0].skillLevelId";
    private final static String ACT      = "postRequest";

    /**
     * params go out untouched as alternating key and value strings, e.g. USERID, "12", SCENEID,
     * "3".
     */
    public Um_Request_Publish(NetConnectionInterface.iConnectListener listener, String...params){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_R +ACT, HttpMethod.Post,listener
        ,params);
    }
}
