/*
 * Submits a user's ID-card name and number for verification as a UTF-8 POST to the user endpoint
 * with the inviterUserIdCord action.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 验证身份证
 *
 */
public class Um_Account_ValidIdCard {
	private static final String ACT = "inviterUserIdCord";
	private static final String USERID = "userId";
	private static final String CARDNAME = "cardname";
	private static final String CARDNO = "cardno";
	
	/**
	 * 验证身份证
	 * @param userId 用户id
	 * @param name  证件姓名
	 * @param cardNo 证件号码
	 * @param iConnectListener
	 */
    public Um_Account_ValidIdCard(String userId, String name, String cardNo,NetConnectionInterface.iConnectListener iConnectListener){
    	// Arguments follow the key, value order: userId, cardname and cardno, each paired with its
    	// parameter.
    	new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_USER + ACT, HttpMethod.Post, iConnectListener,USERID,userId,CARDNAME,name,CARDNO,cardNo);	
    }
}
