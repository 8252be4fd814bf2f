// Stand-in for the maker's WeChat Pay wrapper (a billing service that can't be reached here): set-up succeeds,
// but no payment can start, so every order stays UNPAID.
package com.wxpay;

import android.content.Context;

public class WXPayHelper {
    public static boolean init(Context context) {
        return true;
    }

    public static boolean pay(WXPayEntity entity) {
        return false;
    }
}
