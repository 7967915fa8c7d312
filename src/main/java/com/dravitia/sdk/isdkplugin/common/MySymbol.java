/*
 * Builds ids from the current millisecond time, a static call counter kept under 100000 by modulo,
 * and a random number.
 */
package com.dravitia.sdk.isdkplugin.common;

import java.util.Date;

/**
 *  * 生成一个唯一Id，避免重复
 *   */
public class MySymbol {
    public static int _idIndex = 0;
    public static String genUniqueId() {
        _idIndex++;
        long ts = (new Date()).getTime();
        double rand1000 = Math.random() * 1000;

        // Example: the seventh call with random 523.4 gives the time, then _7_523.0, because
        // Math.floor returns a double.
        return ts + "_" + _idIndex % 100000 + "_" + Math.floor(rand1000);
    }
}
