// Stand-in for the maker's Alipay wrapper (a billing service that can't be reached here): every payment answers
// UNPAID -- exactly one onFail, later, on the main thread.
package com.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AlipayHelper {
    /** Alipay's answer: status code and message. */
    public static class Result {
        public final String resultStatus, memo;

        public Result(String resultStatus, String memo) {
            this.resultStatus = resultStatus;
            this.memo = memo;
        }
    }

    public interface PaySucessCallback {
        void onSucces(Result result);
    }

    public interface PayFailCallback {
        void onFail(Result result);
    }

    public interface PayNotFinishCallback {
        void notFinish(Result result);
    }

    public AlipayHelper(Activity activity, String partner, String seller, String rsaPrivate, String notifyUrl) {
    }

    public void pay(AlipayEntity entity, PaySucessCallback success, final PayFailCallback fail, PayNotFinishCallback notFinish) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                fail.onFail(new Result("4000", "payment service unavailable: order " + entity.outTradeNo + " not paid"));
            }
        }, 300);
    }
}
