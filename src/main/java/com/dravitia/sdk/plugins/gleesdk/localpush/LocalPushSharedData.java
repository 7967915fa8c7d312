package com.dravitia.sdk.plugins.gleesdk.localpush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps local push settings in one shared preferences file opened in multi-process mode, so that
 * other processes such as receivers and services read the same values.
 */
public class LocalPushSharedData {
    protected static LocalPushSharedData instance = new LocalPushSharedData();
    /**
     * Suffix for an intent filter action. It is not used by the methods shown here.
     */
    public static String filterStr = ".gleesdk.filter.localpush";

    public static LocalPushSharedData getInstance() {
        return instance;
    }

    /**
     * Returns an empty string if no name has been stored.
     */
    public String getMainActivityName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_MULTI_PROCESS);
        String name = preferences.getString("KEY_ALARM_MAINAN", "");
        return name;
    }

    /**
     * commit writes synchronously, so the value is on disk before this returns.
     */
    public void setMainActivityName(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("KEY_ALARM_MAINAN", name);
        editor.commit();
    }

    /**
     * Returns an empty string if no action has been stored.
     */
    public String getIntentFilterAction(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_MULTI_PROCESS);
        String action = preferences.getString("KEY_ALARM_INTENTFILTER", "");
        return action;
    }

    public void setIntentFilterAction(Context context, String action) {
        SharedPreferences preferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("KEY_ALARM_INTENTFILTER", action);
        editor.commit();
    }

    /**
     * The flag is stored as the string "true" or "false" instead of a boolean.
     */
    public void setPushEnabled(Context context, boolean val) {
        SharedPreferences preferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("KEY_ALARM_ENABLE", Boolean.valueOf(val).toString());
        editor.commit();
    }

    /**
     * Push counts as enabled when nothing has been stored. Any stored text other than exactly
     * "true" counts as disabled.
     */
    public boolean isPushEnabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_MULTI_PROCESS);
        String val = preferences.getString("KEY_ALARM_ENABLE", "true");
        return val.equals("true") ? true : false;
    }
}
