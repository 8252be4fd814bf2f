// Stand-in for the maker's WeChat Pay wrapper: the prepay order handed to WeChat.
package com.wxpay;

public class WXPayEntity {
    String appId, partnerId, prepayId, packageName, nonceStr, timeStamp, sign;

    public void setAppId(String appId) { this.appId = appId; }

    public void setPartnerId(String partnerId) { this.partnerId = partnerId; }

    public void setPrepayId(String prepayId) { this.prepayId = prepayId; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public void setNonceStr(String nonceStr) { this.nonceStr = nonceStr; }

    public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }

    public void setSign(String sign) { this.sign = sign; }
}
