// Stand-in for com.linsh.utilseverywhere (UtilsEverywhere), which is not served as a plain jar:
// only the member the project calls, done with android.util.Base64.
package com.linsh.utilseverywhere;

import android.util.Base64;

public final class EncodeUtils {
    private EncodeUtils() {
    }

    /**
     * Decodes standard Base64 text (line breaks and padding allowed). Null gives an empty array;
     * malformed text throws IllegalArgumentException.
     */
    public static byte[] base64Decode(String input) {
        if (input == null) {
            return new byte[0];
        }
        return Base64.decode(input, Base64.DEFAULT);
    }
}
