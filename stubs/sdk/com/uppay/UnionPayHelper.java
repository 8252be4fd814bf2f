// Stand-in for the maker's UnionPay wrapper (a billing service that can't be reached here): every payment answers
// UNPAID -- the fragment's onActivityResult gets pay_result "cancel" once, later, on the main thread.
package com.uppay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class UnionPayHelper {
    public static final int REQUEST_CODE = 10;

    public static void pay(final Fragment fragment, Context context, String tn, String mode) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
            }
        }, 300);
    }
}
