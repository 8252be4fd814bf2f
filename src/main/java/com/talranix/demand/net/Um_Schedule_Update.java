/*
 * Replaces a user's work times through setUserWorkTimeList by flattening an array of dates into
 * indexed form keys, followed by the user id.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import java.util.Date;

import net.HttpMethod;

public class Um_Schedule_Update {
    private final static String ACT = "setUserWorkTimeList";
    private final static String PARAMS="userWorkTimes[%s].workTime";
    private final static String USERID="userId";

    public Um_Schedule_Update(String userID, NetConnectionInterface.iConnectListener listener,Date[] timecollections){
        // The array has two slots per date plus two for the userId pair. For 3 dates that is 8
        // entries: dates in 0–5 and userId in 6 and 7. An empty array yields just the userId pair.
        String[] params = new String[timecollections.length*2+2];
        int size = timecollections.length;
        for(int i=0;i<size;i++){
            // Each date gets its own index, so the second date is sent as
            // userWorkTimes[1].workTime with its time in whole seconds.
            params[i*2] = String.format(PARAMS,i);
            params[i*2+1] = (timecollections[i].getTime()/1000)+"";
        }
        params[params.length-2] = USERID;
        params[params.length-1] = userID;

        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_USER +ACT, HttpMethod.Post, listener,
                params);
    }
}
