// Stand-in for the maker's Umeng analytics wrapper: analytics are off, so nothing is recorded or sent.
package com.umeng;

import android.content.Context;

public class MobclickHelper {
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void disable() {
    }
}
