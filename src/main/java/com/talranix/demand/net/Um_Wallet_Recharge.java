/*
 * Creates a wallet recharge payment via generateRechargePayment under NET_URL_USER. The switch
 * maps the PaySource enum to a numeric code. That code is sent with the user id, the caller's
 * busType, the amount and payMoney1.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Wallet_Recharge {
    private final static String USERID = "userId",BUSTYPE="busType",PAYSOURCE1="paySource1"
            ,AMOUNT="amount",PAYMONEY1="payMoney1";
    private final static String ACT = "generateRechargePayment";

    /**
     * @param ps 0-余额，1-AliPay，2-WX，3-银行卡
     */
    public Um_Wallet_Recharge(String userid,String busType,PaySource ps,String money, String payMoney1
                              , NetConnectionInterface.iConnectListener listener){
        // All four PaySource constants are handled, e.g. Bank gives "3"; a null ps throws
        // NullPointerException at the switch.
        String paysource_str=null;
        switch (ps){
            case Wallet:
                paysource_str="0";
                break;
            case AliPay:
                paysource_str="1";
                break;
            case WX:
                paysource_str="2";
                break;
            case Bank:
                paysource_str="3";
                break;
        }

        // money is sent under amount, and payMoney1 under its own key; both are passed as given.
        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_USER +ACT, HttpMethod.Post, listener,
                USERID,userid
        ,BUSTYPE,busType,PAYSOURCE1,paysource_str,AMOUNT,money,PAYMONEY1,payMoney1
        );
    }

    /**
     * This enum is separate from Um_Vip_Pay.PaySource despite the same constants. The two are
     * distinct types, so neither can be passed to the other class's constructor.
     */
    public enum PaySource{
        Wallet,AliPay,WX,Bank
    }
}
