package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 添加用户认证
 *
 */
public class Um_Certification_Add {
    private final static String ACT ="addUserCert";   //添加认证接口
    public final static String USERID = "userId";     //用户id
    public final static String CERTNAME = "certName";  //证件名称
    public final static String CERTNO = "certNo";       //证件号码
    public final static String ACTUALNAME= "actualName";   //真实姓名
    public final static String INTRODUCTION = "introduction";  //描述自己的特长优势
    /**
     * img1 to img5 are five fixed keys rather than a list. An unused slot still gets its pair.
     */
    public final static String IMG1 = "img1";
    public final static String IMG2 = "img2";
    public final static String IMG3 = "img3";
    public final static String IMG4 = "img4";
    public final static String IMG5 = "img5";


    /**
     * 添加用户认证
     * @param userId 用户id
     * @param certName 证件名称
     * @param certNo 证件号码
     * @param actualName 真实姓名
     * @param introduction 描写自己的特长优势
     * @param img1  证件照第一张
     * @param img2 第二张
     * @param img3 第三张的
     * @param img4 第四张
     * @param img5   第五张
     * @param iConnectListener
     */
    public Um_Certification_Add(String userId,String certName,String certNo,String actualName,String introduction
            ,String img1,String img2,String img3,String img4,String img5,NetConnectionInterface.iConnectListener iConnectListener){
        // Ten pairs are sent, each key right before its value, in constructor parameter order.
        // Callers pass every String by position, so swapping two arguments silently sends values
        // under the wrong keys.
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_S +ACT, HttpMethod.Post, iConnectListener,
                 USERID,userId,
                 CERTNAME,certName,
                 CERTNO,certNo,
                 ACTUALNAME,actualName,
                 INTRODUCTION,introduction,
                 IMG1,img1,
                 IMG2,img2,
                 IMG3,img3,
                 IMG4,img4,
                 IMG5,img5
        );
    }

}
