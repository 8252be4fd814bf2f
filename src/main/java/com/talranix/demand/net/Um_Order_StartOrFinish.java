/*
 * Starts or ends a job on a signup by posting the caller's id, the signup id and a type word to
 * NET_URL_S plus the action name. The TypeOption enum picks between the words "begin" and "end".
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Order_StartOrFinish {

    private static final String ACT = "svcBeginOrEndJob";

    private static final String ID = "id";
    private static final String SIGNUPID = "signupId";
    private static final String TYPE = "type";

    public Um_Order_StartOrFinish(String id,String signupId,TypeOption option, NetConnectionInterface.iConnectListener connect){
        // Only Start maps to "begin". Finish, any later constant and null all fall to the else
        // branch and send "end", so the null initial value is never sent.
        String strOption = null;
        if( option == TypeOption.Start ) {
            strOption = "begin";
        }else {
            strOption = "end";
        }

        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_S + ACT
                ,HttpMethod.Post,connect,
                new String[]{
                        ID,id,
                        SIGNUPID,signupId,
                        TYPE,strOption
                });
    }

    public enum TypeOption{
        Start,
        Finish
    }
}
