/*
 * Posts imId and userType to the user service's getUserInfoByIm endpoint in UTF-8 through one
 * BaseNetConnection, with the listener passed on unchanged.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface.iConnectListener;

import net.HttpMethod;

/*获取账户信息*/
public class Um_Account_GetInfoByImID {
    private static final String ACT = "getUserInfoByIm";
    private static final String IMID = "imId";
    private static final String USERTYPE = "userType";
    /**
     * NetHelper.getAccountByImID always passes "S" for userType.
     */
    public Um_Account_GetInfoByImID( String imId,String userType, iConnectListener connectListener) {
        // /user/getUserInfoByIm
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_USER + ACT, HttpMethod.Post,
                connectListener, new String[]{IMID, imId,USERTYPE,userType});
    }
}
