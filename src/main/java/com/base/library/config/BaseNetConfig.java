/*
 * Chooses the server base URL and builds every remote endpoint from it. getBASE returns the
 * demand.server system property when it is set, otherwise an address picked by build mode. Every
 * endpoint field calls getBASE during class initialization, so the property and build mode must be
 * settled before the class is first used; later changes never reach these finals. URL_IMAGE
 * follows the same pattern with its own demand.image property and a fallback value.
 */
package com.base.library.config;

import com.base.library.application.BaseApplication;

/**
 * 基本网络请求
 */
public class BaseNetConfig {

    /**
     * 域名/基url
     */
    public static final String NET_URL_INNET20 = "http://10.0.0.66:8080/sw-ws/";
    public static final String NET_URL_OFFICIAL2 = "https://ws.app.example/sw-ws1.0/";
    public static final String NET_URL_OUTERTEST = "http://203.0.113.11:442/sw-ws/";

    /**
     * A set override is returned unchanged with no slash added, so it must end in '/' for the
     * suffixes below to form paths, e.g. base "x/" plus "req/" gives "x/req/".
     */
    public static String getBASE() {
        // The setting demand.server points every build mode at another server (README).
        if (System.getProperty("demand.server") != null)
            return System.getProperty("demand.server");
        // Only outerRelease and outerTest get their own servers; every other build mode falls to
        // the internal address.
        switch (BaseApplication.getBuildMode()) {
            case outerRelease:
                return NET_URL_OFFICIAL2;
            case outerTest:
                return NET_URL_OUTERTEST;
            default:
                return NET_URL_INNET20;
        }
    }

    // ---------*订单相关请求*-----------
    public static final String NET_URL_R = getBASE() + "req/";
    /**
     * Each field calls getBASE separately, but all of them run once at class load, so they share
     * one base.
     */
    public static final String NET_URL_S = getBASE() + "svc/";
    public static final String NET_URL_PUB = getBASE() + "pub/";
    public static final String NET_URL_BOOK = getBASE() + "Book/";
    public static final String NET_URL_PUBLISH = getBASE() + "Publish/";
    public static final String NET_URL_ORDER = getBASE() + "Order/";
    public static final String NET_URL_WITHDRAW = getBASE() + "Withdraw/";
    public static final String NET_URL_RECHARGE = getBASE() + "Recharge/";
    public static final String NET_URL_PAYMENT = getBASE() + "Payment/";
    public static final String NET_URL_INSURANCE = getBASE() + "Insurance/";
    public static final String NET_URL_USER = getBASE() + "user/";
    public static final String NET_URL_SKILL = getBASE() + "skill/";
    /**
     * Resolves to the same URL as NET_URL_SKILL, since both append "skill/".
     */
    public static final String NET_URL_REFUND = getBASE() + "skill/";

    // 站内接口
    // -----------服务说明-----------
    public final static String NET_URL_SERVOCE_EXPLAIN = getBASE() + "h5/article_detail_bytype?articleType=serviceExplain";

    // -----------对单服务说明-----------
    public final static String NET_URL_DESTINE_EXPLAIN = getBASE() + "h5/article_detail_bytype?articleType=destineExplain";

    // -----------担保协议-----------
    public final static String NET_URL_RULE = getBASE() + "h5/article_detail_bytype?articleType=rule";
    /**
     * A bundled asset page not built on getBASE, so it stays the same in every build mode and
     * under any override.
     */
    public static final String URL_ENSURANCE = "file:///android_asset/ensurance_agreement.htm";

    // -----------新人必读-----------
    public final static String NET_URL_TRAIN = getBASE() + "h5/article_detail_bytype?articleType=train";

    /**
     * 服务费
     */
    public final static String NET_URL_FEE = getBASE() + "h5/req_fee_detail?reqId=%s";

    /**
     * 服务说明帮助文档
     */
    public final static String NET_URL_SKILL_HELP = getBASE() + "jsp/app/ordershelp.html";
    /**
     * VIP服务说明帮助文档
     */
    public final static String NET_URL_VIPSERVICE = getBASE() + "jsp/app/vipservice.html";

    /**
     * status "status";
     */
    public final static String NET_STATUS = "status";
    /**
     * show "show";
     */
    public final static String NET_SHOW = "show";
    /**
     * info "info";
     */
    public final static String NET_INFO = "info";
    /**
     * data "data";
     */
    public final static String NET_DATA = "data";

    /**
     * show 1
     */
    public final static int SHOW_TO_USER = 1;
    /**
     * status 1 success
     */
    public static final int STATUS_SUCCESS = 1;
    /**
     * status conflict
     */
    public static final int STATUS_CONFLICT = 10600;

    // ---------*特殊服务相关*-----------
    /**
     * B type
     */
    public final static String NET_TYPE_BOSS = "B";
    /**
     * R type
     */
    public final static String NET_TYPE_REQ = "R";
    /**
     * S type
     */
    public final static String NET_TYPE_SPECIALTY = "S";

    // ---------*共享资源文件相关*-----------
    public static final String URL_IMAGE = System.getProperty("demand.image", "http://img.app.example/");

    // ---------*app相关网页*-----------
    public static final String URL_USER_CLAUSE = getBASE() + "h5/reg_agree";
}
