/*
 * Saves a user's personal-centre details, reusing the updateUser action on the user endpoint.
 * Callers pass alternating keys from the constants below and values. The constructor copies them
 * and appends the id pair taken from secretaryId before building a UTF-8 POST via
 * BaseNetConnection. Dotted keys such as homeTown.province are sent exactly as written.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 保存帅秘个人中心的信息
 *
 */
public class Um_Account_UpdateInof {
    private static final String ACT = "updateUser";
    public static final String NICKNAME = "nickName";         // 用户昵称
    public static final String ID = "id";                     // userId,用户ID;
    public static final String CAREERINTRO ="careerIntro";    // 职业经历
    public static final String COMPANY="company";             //    公司
    public static final String INDUSTRYID="industryId";       // 行业;
    public static final String TRAININTRO = "trainIntro";     // 培训经历
    public static final String SELFINTRO = "selfIntro";       // 自我介绍
    public static final String RESUME="resume";               //简历
    public  static final String POSITION="position";          //职位
    public static final String DEGREE="degree";               //学历
    public static final String WEIGHT="weight";               //体重
    public static final String HEIGHT = "height";             //身高
    public static final String IDCARDNO="idcardno";           // 身份证
    public static final String PRICE="price";                 //价格
    public static final String BIRTHDAY="birthday";                 //生日
    /**
     * Dotted names address fields nested under homeTown; to this class they are plain key strings.
     */
    public static final String PROVINCE="homeTown.province";        //省份
    public static final String CITY="homeTown.city";                //城市
    public static final String DISTRICT="homeTown.district";        //地区

    /**
     *
     * @param secretaryId 帅秘id
     * @param iConnectListener
     * @param kvs 参数数组
     *            key值使用本类中的常量，key与要上传的值依次成对排列
     */
    public Um_Account_UpdateInof(String secretaryId, NetConnectionInterface.iConnectListener iConnectListener, String... kvs){
        // A null or empty kvs leaves len at 0, so the request carries only the id pair.
        int len = kvs == null || kvs.length == 0 ? 0 : kvs.length;
        String[] kvsToCommit = new String[len + 2];
        for(int i = 0; i < len ; i++)
            kvsToCommit[i] = kvs[i];
        // Example: kvs {HEIGHT, "180"} with secretaryId "7" gives {"height", "180", "id", "7"}.
        kvsToCommit[kvsToCommit.length-2] = ID;
        kvsToCommit[kvsToCommit.length-1] = secretaryId;
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_USER + ACT, HttpMethod.Post, iConnectListener, kvsToCommit);
    }
}
