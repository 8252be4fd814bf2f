/*
 * Updates user profile fields by posting caller-chosen key/value entries plus the user id to
 * NET_URL_S with the action name appended. The public constants give callers the key names to put
 * in params, and the constructor appends the id pair itself.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Personal_Update {

	private static final String ACT = "updUser";


	public static final String ID = "id";
	public static final String REALNAME = "realname";
	public static final String NICKNAME = "nickname";
	public static final String IDCARDNO = "idcardno";	//实名认证
	public static final String RESUME = "resume";	    //个人简介
	public static final String GENDER = "gender";   	//性别
	public static final String HOMETOWN = "hometown";   	//故乡
	public static final String PRICE = "price";   		//报价
	public static final String POSITION = "position";	//当前职位
	public static final String UNIVERSITY = "university";//毕业大学
	public static final String EDUCATION = "education";//学历
	public static final String COMPANY = "company";//公司
	public static final String BIRTHDAY = "birthday";
	public static final String RESIDENCY = "residency";
	public static final String HEIGHT = "height";
	public static final String WEIGHT = "weight";

	public Um_Personal_Update(String secretaryId, NetConnectionInterface.iConnectListener connect, String[] params) {
		//params 有可能为null

		int length = 0;
		// A null or empty params leaves length at 0, so the request then carries only the id pair.
		if( null!=params && params.length!=0 ) {
			length = params.length;
		}
		// Two extra slots hold the id key and value at the end. For example, four entries in
		// params give a six-entry array with id at indices 4 and 5.
		String[] newParams = new String[length+2];
		// Entries are copied one by one into the new array, so the caller's array is not changed.
		for(int i=0;i<length;i++){
			newParams[i] = params[i];
		}
		newParams[newParams.length-2] = (ID);
		newParams[newParams.length-1] = (secretaryId);

		new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_S+ACT,
				HttpMethod.Post,connect,newParams);
	}

}
