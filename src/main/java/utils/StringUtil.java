/*
 * Parses long, float or int text after trimming whitespace. Any exception yields 0 or the given
 * default.
 */
package utils;

/**
 * Number parsing that never throws: null or bad text gives 0 or the default.
 */
public class StringUtil {
    public static long stringToLong(String s) {
        return stringToLong(s, 0);
    }

    public static long stringToLong(String s, long def) {
        try {
            // A null s throws NullPointerException at trim, which is caught like a format error,
            // so null gives def.
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static float stringToFloat(String s) {
        try {
            // The float parser has no default overload: null, "" or "1,5" all give 0.
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int stringToInteger(String s) {
        return stringToInteger(s, 0);
    }

    public static int stringToInteger(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
