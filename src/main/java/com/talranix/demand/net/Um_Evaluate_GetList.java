/*
 * Fetches a page of reviews for a user by translating the two enums into numeric codes. It then
 * posts id, evalLevel, userType and page to the user endpoint with getUserEvals.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

/**
 * 获取评论列表
 *
 */
public class Um_Evaluate_GetList {
    public static enum UserType{
        Boss,Secretary
    }
    public static enum EvaluateType{
        All,Well,Normal,Bad
    }
    private final static String ACT = "getUserEvals";
    private final static String ID = "id";                   //用户ID
    private final static String EVALLEVEL = "evalLevel";     //评价程度,评价类型，-1代表所有评论，0代表差评，1代表中评，2代表好评
    private final static String USERTYPE = "userType";       //用户类型，0代表帅秘，1代表老板
    private final static String PAGE = "page";               //页码

    /**
     * evaluateType must be non-null, because a switch on a null enum throws NullPointerException.
     */
    public Um_Evaluate_GetList(String id, EvaluateType evaluateType, UserType userType, int page, NetConnectionInterface.iConnectListener iConnectListener){
        // Preset to the All code, then overwritten by the switch; e.g. Well gives "2" and Bad
        // gives "0".
        String strEvalType = "-1";
        switch (evaluateType){
            case All:
                strEvalType = "-1";
                break;
            case Well:
                strEvalType = "2";
                break;
            case Normal:
                strEvalType = "1";
                break;
            case Bad:
                strEvalType = "0";
                break;
        }
        // Only Boss yields "1"; Secretary or a null userType sends "0".
        new BaseNetConnection(true, "utf-8", BaseNetConfig.NET_URL_USER + ACT, HttpMethod.Post, iConnectListener,ID, id, EVALLEVEL, strEvalType, USERTYPE, userType == UserType.Boss ? "1" : "0",PAGE,""+page);
    }
}
