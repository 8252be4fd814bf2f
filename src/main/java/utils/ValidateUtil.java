/*
 * Checks an 18-character ID string in order: length, digit format, first two digits against a code
 * list, month and day range, a birth date between 1900 and now, and finally the check character.
 * Each failed step returns its own string resource id. The public method logs that message, using
 * the application context when one is available, and reports only whether the id is valid.
 */
package utils;

import android.content.Context;
import android.util.Log;

import com.base.library.R;

import java.util.Calendar;

import obj.CApplication;

public class ValidateUtil {
    /**
     * Each code is wrapped in commas, and the lookup searches for ",XY,", so only a whole
     * two-digit entry matches.
     */
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
    /**
     * One weight for each of the first 17 digits, in order.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * The expected last character is this string indexed by the weighted sum mod 11.
     */
    private static final String CHECK = "10X98765432";

    /** Mainland resident ID (18 characters): area code, birth date and check digit. The reason for a refusal is logged. */
    public static boolean idValideIDCard(String id) {
        int error = idCardError(id);
        if (error != 0) {
            // Without a global context, a fixed English text is logged instead of the resource.
            Context context = CApplication.getGolbalContext();
            Log.w("ValidateUtil", context != null ? context.getString(error) : "invalid ID card");
        }
        return error == 0;
    }

    /** 0 when valid, else the string resource that says why. */
    private static int idCardError(String id) {
        if (id == null || id.length() != 18) return R.string.validate_idcard_error1;
        // Uppercasing lets a lowercase x pass as the final check character.
        id = id.toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) return R.string.validate_idcard_error2;
        if (!PROVINCES.contains("," + id.substring(0, 2) + ",")) return R.string.validate_idcard_error3;
        // Characters 7–10 are the year, 11–12 the month and 13–14 the day. The regex above
        // guarantees these parse.
        int year = Integer.parseInt(id.substring(6, 10)), month = Integer.parseInt(id.substring(10, 12)),
                day = Integer.parseInt(id.substring(12, 14));
        if (month < 1 || month > 12) return R.string.validate_idcard_error4;
        Calendar birth = Calendar.getInstance();
        // The calendar is cleared and set to day 1 so getActualMaximum gives that month's length:
        // 1900-02 gives 28 and 2000-02 gives 29.
        birth.clear();
        birth.set(year, month - 1, 1);
        if (day < 1 || day > birth.getActualMaximum(Calendar.DAY_OF_MONTH)) return R.string.validate_idcard_error5;
        birth.set(Calendar.DAY_OF_MONTH, day);
        // Years before 1900 and birth dates after the current moment are refused.
        if (year < 1900 || birth.after(Calendar.getInstance())) return R.string.validate_idcard_error6;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * WEIGHTS[i];
        // For example, a weighted sum of 100 gives 100 % 11 = 1, so the 18th character must be
        // CHECK.charAt(1), which is '0'.
        if (CHECK.charAt(sum % 11) != id.charAt(17)) return R.string.validate_idcard_error7;
        return 0;
    }
}
