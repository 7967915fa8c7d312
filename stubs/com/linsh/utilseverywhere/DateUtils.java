// Stand-in for com.linsh.utilseverywhere (UtilsEverywhere), which is not served as a plain jar:
// only the member the project calls, done with java.text.SimpleDateFormat.
package com.linsh.utilseverywhere;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    /** Formats epoch milliseconds with a SimpleDateFormat pattern, in the default locale and time zone. */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
