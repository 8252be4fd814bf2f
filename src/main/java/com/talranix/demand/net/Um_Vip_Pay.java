/*
 * Creates a VIP purchase payment via generateVipBuyPayment under NET_URL_R. The constructor maps
 * the PaySource enum to a numeric code and posts it with the amount, money, business id and
 * payment password. busType is fixed at "8".
 */
package com.talranix.demand.net;

import com.base.library.config.BaseNetConfig;
import com.talranix.demand.base.BaseNetConnection;

import interfaces.NetConnectionInterface;

import net.HttpMethod;

public class Um_Vip_Pay {

    public final static String USERID = "userId";
    public final static String BUSID="busId";
    public final static String AMOUNT="amount";
    public final static String PAYSOURCE1="paySource1";
    public final static String PAYMONEY1="payMoney1";
    public final static String PAYPSWD="payPswd";


    public final static String BUSTYPE="busType";

    private static final String ACT = "generateVipBuyPayment";
    public Um_Vip_Pay(String userId,String amount,PaySource s,String money,String busId,String payPswd
                      ,NetConnectionInterface.iConnectListener listener){
        // The switch covers all four PaySource constants, so a non-null s always yields a code,
        // e.g. AliPay gives "1". A null s makes the switch throw NullPointerException.
        String paysource_str=null;
        switch(s){
            case Wallet:
                paysource_str="0";
                break;
            case AliPay:
                paysource_str = "1";
                break;
            case WX:
                paysource_str="2";
                break;
            case Bank:
                paysource_str="3";
                break;
        }
        new BaseNetConnection(true,"utf-8",
                BaseNetConfig.NET_URL_R+ACT, HttpMethod.Post,listener,
                USERID,userId,BUSTYPE,"8",AMOUNT,amount,PAYSOURCE1,paysource_str,PAYMONEY1,money,
                BUSID,busId,PAYPSWD,payPswd
        );
    }


    /**
     * The declaration order matches codes 0 to 3 above, but the mapping comes from the switch, not
     * from ordinal().
     */
    public enum PaySource{
        Wallet,AliPay,WX,Bank
    }
}
