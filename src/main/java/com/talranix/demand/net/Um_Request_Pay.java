/*
 * Creates a payment for requests and signups. It posts the user id, business type, the request and
 * signup id strings, the amount, a payment source code, the amount for that source and the payment
 * password to NET_URL_R plus the action name. The PaySource enum is translated to a digit before
 * the array is built.
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Request_Pay {

    private static final String ACT = "generateReqPaymentApp";

    public static final String USERID = "userId";
    public static final String BUSTYPE = "busType";
    public static final String REQIDS = "reqIds";
    public static final String SIGNIDS = "signIds";
    public static final String AMOUNT = "amount";
    public static final String PAYSOURCE1 = "paySource1";
    public static final String PAYMONEY1 = "payMoney1";
    public static final String PAYPSWD = "payPswd";

    public Um_Request_Pay(String userId,String busType,String reqIds,String signIds,String amount,PaySource paySource1,String payMoney1,String payPswd,NetConnectionInterface.iConnectListener connect){
        // Wallet, AliPay, WX and Bank map to "0" through "3" in declaration order. A null
        // paySource1 throws NullPointerException at the switch, so no request is created.
        String strPaySource = null;
        switch (paySource1){
            case Wallet:
                strPaySource = "0";
                break;
            case AliPay:
                strPaySource = "1";
                break;
            case WX:
                strPaySource = "2";
                break;
            case Bank:
                strPaySource = "3";
                break;
        }

        new BaseNetConnection(true,"utf-8", BaseNetConfig.NET_URL_R + ACT
                ,HttpMethod.Post,connect
                ,new String[]{
                USERID,userId,
                BUSTYPE,busType,
                REQIDS,reqIds,
                SIGNIDS,signIds,
                AMOUNT,amount,
                PAYSOURCE1,strPaySource,
                PAYMONEY1,payMoney1,
                PAYPSWD,payPswd,
        });
    }

    /**
     * Each constant needs a case in the switch above; a constant without a case leaves the source
     * value null.
     */
    public enum PaySource{
        Wallet,
        AliPay,
        WX,
        Bank
    }
}
