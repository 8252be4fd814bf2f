package utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtil {
    /** Rounds half-up to the given number of decimals. */
    public static float scale(float v, int digits) {
        return new BigDecimal(Float.toString(v)).setScale(digits, RoundingMode.HALF_UP).floatValue();
    }

    /** Great-circle distance in metres between two points, longitude first (haversine). */
    public static double getShortDistance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
