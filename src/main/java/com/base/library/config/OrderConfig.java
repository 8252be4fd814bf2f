package com.base.library.config;

/**
 * 装载业务——订单相关
 */
public class OrderConfig {

    /**
     * 订单创建状态
     */
    public static final String ORDER_STATUS_UNPAY = "create";

    /**
     * 订单待接收状态
     */
    public static final String ORDER_STATUS_TIME_OUT = "auto_refund";

    /**
     * 订单成功支付状态
     */
    public static final String ORDER_STATUS_PAID = "paid";

    /**
     * 订单待运行状态
     */
    public static final String ORDER_STATUS_RUN_PAYMENT = "run_payment";

    /**
     * 订单待自动支付状态 *service order
     */
    public static final String ORDER_STATUS_AUTO_PAYMENT = "auto_payment";

    /**
     * 订单待自动支付可退款状态 *service order
     */
    public static final String ORDER_STATUS_AUTO_PAYMENT_REFUNDABLE = "auto_payment_Refundable";

    /**
     * 订单待评价状态
     */
    public static final String ORDER_STATUS_COMPLETED = "b_comfirm";

    /**
     * 订单关闭状态
     */
    public static final String ORDER_STATUS_B_CANCEL = "b_cancel";

    /**
     * 订单退款状态
     */
    public static final String ORDER_STATUS_REFUND = "refund";

    /**
     * 支付状态-待支付
     */
    public static final String ORDER_PAY_STATUS_WAIT = "wait";

    /**
     * 支付状态-支付成功
     */
    public static final String ORDER_PAY_STATUS_PAID = "paid";

    /**
     * 支付状态-支付失败
     */
    public static final String ORDER_PAY_STATUS_FAIL = "fail";

    /**
     * 支付渠道――钱包
     */
    public static final String ORDER_PAY_CHANNEL_WALLET = "wallet";

    /**
     * 支付渠道――支付宝
     */
    public static final String ORDER_PAY_CHANNEL_ALIPAY = "alipay";

    /**
     * 支付渠道――银联
     */
    public static final String ORDER_PAY_CHANNEL_UNION = "unionPay";

    /**
     * 支付渠道――微信
     */
    public static final String ORDER_PAY_CHANNEL_WEIXIN = "weixin";

    /**
     * 同意退款状态
     */
    public static final String ORDER_STATUS_AGREE_REFUND = "agree_refund";

    /**
     * 不同意退款状态
     */
    public static final String ORDER_STATUS_DISAGREE_REFUND = "disagree_refund";
}
