// Stand-in for Bugly crash reporting (com.tencent.bugly.crashreport.CrashReport): keeps the app id,
// debug flag, channel and every reported exception so a run or test can read them; nothing is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashReport {
    /** One report from postException. */
    public static class PostedException {
        public final int category;
        public final String name;
        public final String message;
        public final String stack;
        public final Map<String, String> extras;

        PostedException(int category, String name, String message, String stack, Map<String, String> extras) {
            this.category = category;
            this.name = name;
            this.message = message;
            this.stack = stack;
            this.extras = extras == null ? null : new HashMap<>(extras);
        }
    }

    public static String appId;
    public static boolean debug;
    public static String appChannel;
    public static final List<Throwable> caughtExceptions = new ArrayList<>();
    public static final List<PostedException> postedExceptions = new ArrayList<>();

    /**
     * These values are only stored; unlike the real initCrashReport, no crash handler is
     * installed, so uncaught crashes go unrecorded.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void postCatchedException(Throwable e) {
        caughtExceptions.add(e);
    }

    public static void postException(int category, String name, String message, String stack, Map<String, String> extras) {
        postedExceptions.add(new PostedException(category, name, message, stack, extras));
    }
}
