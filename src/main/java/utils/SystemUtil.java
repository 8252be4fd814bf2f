/*
 * Context-based queries. One reads the app's version name from PackageManager. One decides
 * background state by finding this app's entry among the running processes and checking its
 * importance. One reports the display size from the resources' DisplayMetrics.
 */
package utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import java.util.List;

public class SystemUtil {
    /** versionName of this app; "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any exception, including a missing package entry, yields "" rather than propagating.
            return "";
        }
    }

    /** True unless this app's process is the foreground one. */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                // The match is on the process named exactly as the package, so only the app's main
                // process is considered.
                if (p.processName.equals(context.getPackageName()))
                    return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // No ActivityManager, no process list, or no matching entry all count as background.
        return true;
    }

    /** Screen size in px. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
