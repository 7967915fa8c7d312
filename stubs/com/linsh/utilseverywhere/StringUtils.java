// Stand-in for com.linsh.utilseverywhere (UtilsEverywhere), which is not served as a plain jar:
// only the member the project calls, done with plain Java.
package com.linsh.utilseverywhere;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null or a zero-length sequence. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
