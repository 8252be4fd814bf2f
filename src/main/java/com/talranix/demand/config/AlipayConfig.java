package com.talranix.demand.config;

import android.app.Activity;

import com.alipay.AlipayHelper;

/**
 * Merchant settings for Alipay. The real values are not part of this project: placeholders.
 */
public class AlipayConfig {
    public static final String PARTNER = "";
    public static final String SELLER = "";
    public static final String RSA_PRIVATE = "";

    public static AlipayHelper getAlipayHelper(Activity activity, String notifyUrl) {
        return new AlipayHelper(activity, PARTNER, SELLER, RSA_PRIVATE, notifyUrl);
    }
}
