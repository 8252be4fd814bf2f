/*
 * Updates an existing certificate by posting its id, userId, certificate fields and five image
 * values to NET_URL_S with the updUserCert action. Every field is included in each request as a
 * key/value pair.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 更新用户认证信息
 *
 */
public class Um_Certification_Update {
    private final static String ACT ="updUserCert";   //更新证件信息接口
    public final static String ID = "id";
    public final static String CERTNAME = "certName";  //证件名称
    public final static String CERTNO = "certNo";       //证件号码
    public final static String ACTUALNAME= "actualName";   //真实姓名
    public final static String INTRODUCTION = "introduction";  //描述自己的特长优势
    /**
     * The five image keys are sent in ascending order, img1 to img5, each paired with the matching
     * parameter.
     */
    public final static String IMG1 = "img1";
    public final static String IMG2 = "img2";
    public final static String IMG3 = "img3";
    public final static String IMG4 = "img4";
    public final static String IMG5 = "img5";
    public final static String USERID = "userId";
    public final static String CERTID = "certId";



    /**
     * Parameter order differs from send order: the constructor takes certName before certNo, but
     * the request lists certNo first. Callers must match the signature, not the order the pairs
     * are sent in.
     */
    public Um_Certification_Update(String id, String userId, String certName, String certNo, String actualName, String introduction, String img1, String img2, String img3, String img4, String img5,NetConnectionInterface.iConnectListener iConnectListener){
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_S +ACT, HttpMethod.Post, iConnectListener,
                ID,id,
                USERID,userId,
                CERTNO, certNo,
                CERTNAME, certName,
                ACTUALNAME,actualName,
                INTRODUCTION,introduction,
                IMG1, img1,
                IMG2,img2,
                IMG3,img3,
                IMG4, img4,
                IMG5, img5
        );

    }

}
