/*
 * Asks getUserWorkTimeList for a user's work times between two dates, sending both bounds as Unix
 * timestamps in seconds.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import java.util.Date;

import net.HttpMethod;

public class Um_Schedule_Get {
    private final static String ACT = "getUserWorkTimeList";
    private final static String BEGINTIME="beginTime";
    private final static String ENDTIME = "endTime";
    private final static String USERID = "userId";

    /**
     * getTime() is in milliseconds, and integer division by 1000 drops the remainder, so 5999 ms
     * is sent as "5". A null date throws NullPointerException before the connection is created.
     */
    public Um_Schedule_Get(String userId, Date beginTime
           ,Date endTime, NetConnectionInterface.iConnectListener listener){
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_USER +ACT, HttpMethod.Post, listener,
                USERID,userId, BEGINTIME, (beginTime.getTime()/1000)+"", ENDTIME,(endTime.getTime()/1000)+"");
    }
}
