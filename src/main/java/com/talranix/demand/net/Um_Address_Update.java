package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 用户地址管理
 *
 */
public class Um_Address_Update {
	public static final String ACT = "updateServiceArea";
	/**
	 * One "id" key carries the value the doc describes as both userId and serviceAreaId.
	 */
	public static final String ID = "id";                        //userId和serviceAreaId
	private static final String INSERVICE = "inService";         //状态
	/**
	 * The serviceArea keys are sent verbatim, dot included.
	 */
	private static final String COUNTRY="serviceArea.country";   //国家
	private static final String PROVINCE="serviceArea.province"; //省份
	private static final String CITY="serviceArea.city";         //城市
	private static final String DISTRICT="serviceArea.district"; //地区即区县
	private static final String ADDRESS="serviceArea.address";   //具体地址
	private static final String LATITUDE= "serviceArea.latitude";//纬度
	private static final String LONGITUDE = "serviceArea.longitude";//经度

	/**
	 *
	 * @param id userId和serviceAreaId
	 * @param inService 状态
	 * @param country 国家
	 * @param province 省份
	 * @param city 城市
	 * @param district 区
	 * @param address 地址
	 * @param latitude  纬度
	 * @param longitude 经度
	 * @param iConnectListener
	 */
    public Um_Address_Update(String id,String inService,String country,String province,String city,String district,String address,String latitude,String longitude,NetConnectionInterface.iConnectListener iConnectListener){
    	// All nine pairs are passed every time. Latitude and longitude are handed over as the
    	// caller's strings, with no numeric formatting here.
    	new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_S + ACT, HttpMethod.Post, iConnectListener,
				ID,id,
				INSERVICE,inService,
				COUNTRY, country,
				PROVINCE, province,
				CITY, city,
				DISTRICT, district,
				ADDRESS, address,
				LATITUDE, latitude,
				LONGITUDE, longitude);	
    }
}
