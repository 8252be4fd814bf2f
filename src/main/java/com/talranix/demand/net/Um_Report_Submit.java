/*
 * Reports a user or a request by posting the reporter's id, the target id, a target type code and
 * the report text to NET_URL_PUB plus the action name. The TargetType enum is mapped to the code
 * before the connection is built.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Report_Submit {
    private static final String ACT = "userReport";

    private static final String USERID = "userId";
    private static final String TARGETID = "targetId";
    private static final String REPORTCOMMET = "reportCommet";
    private static final String TARGETTYPE = "targetType";

    public Um_Report_Submit(String userId,String targetId,String reportCommet,TargetType targetType,NetConnectionInterface.iConnectListener connect){
        // User maps to "0" and Request to "1". Switching on a null targetType throws
        // NullPointerException before any request is made.
        String strTargetType = null;
        switch (targetType){
            case User:
                strTargetType = "0";
                break;
            case Request:
                strTargetType = "1";
                break;
        }

        // The trailing comma after the last value is allowed in an array initializer and adds no
        // element, so the array still holds eight entries.
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_PUB + ACT
                ,HttpMethod.Post,connect,
                new String[]{
                        USERID,userId
                        ,TARGETID,targetId
                        ,TARGETTYPE,strTargetType
                        ,REPORTCOMMET,reportCommet,
                });

    }

    public enum TargetType{
        User,
        Request
    }
}
