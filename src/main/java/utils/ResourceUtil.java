/*
 * Reads a colour resource through Resources.getColor(int), which applies no theme.
 */
package utils;

import android.content.Context;

public class ResourceUtil {
    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }
}
