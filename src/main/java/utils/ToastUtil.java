/*
 * Shows a Toast directly when called on the main thread; otherwise it posts the same call to the
 * main looper.
 */
package utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread: they are shown on the main thread.
 */
public class ToastUtil {
    public static void MakeToast(final Context context, final String text, final int duration) {
        // Comparing the current looper with the main one tells whether this is the UI thread; a
        // thread without a looper gets null and posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }

    public static void MakeToast(Context context, int resId, int duration) {
        // The resource is resolved to text on the calling thread before any posting.
        MakeToast(context, context.getString(resId), duration);
    }
}
