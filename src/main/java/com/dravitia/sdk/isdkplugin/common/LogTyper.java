/*
 * Writes one-line trace messages to standard output for addon calls, tagged with the plugin and
 * addon names set at construction. Each named event method passes its own fixed method name and a
 * caller-chosen stage to one of three log overloads. All three format the prefix the same way;
 * they differ in whether a key is shown and whether the payload is serialized to JSON through
 * PluginHelper or printed raw.
 */
package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.utils.PluginHelper;

public class LogTyper {
  /**
   * Both defaults are replaced by the constructor, so a null argument there prints as null.
   */
  public String pluginName = "unknown";
  public String addonName = "unknown";

  public LogTyper(String pluginName, String addonName) {
    super();
    this.pluginName = pluginName;
    this.addonName = addonName;
  }

  /**
   * Stage strings; the log methods accept any string, and these print as (before) and (after).
   */
  public static interface LogTyperStage {
    String BEFORE = "before";
    String AFTER = "after";
  }


  /**
   * Example: with plugin a and addon b, log("onLogin", "before", p) prints
   * [LogTyper][a][b]<onLogin>(before): followed by p as JSON.
   */
  public void log(String method, String stage, Object obj) {
    System.out.println(
      "[LogTyper]"
      + "[" + pluginName + "]"
      + "[" + addonName + "]"
      + "<" + method + ">"
      + "(" + stage + ")"
      + ":"
      + PluginHelper.toJSONString(obj)
    );
  }

  /**
   * Chosen when the argument's static type is SimpleLogCustomEventParams; it prints the key in
   * brackets and the data as is, without JSON, and it reads both fields, so obj must not be null.
   */
  public void log(String method, String stage, SimpleLogCustomEventParams obj) {
    System.out.println(
      "[LogTyper]"
        + "[" + pluginName + "]"
        + "[" + addonName + "]"
        + "<" + method + ">"
        + "(" + stage + ")" + "[" + obj.key + "]"
        + ":"
        + obj.data
    );
  }

  public void log(String method, String stage, String key, Object obj) {
    System.out.println(
        "[LogTyper]"
            + "[" + pluginName + "]"
            + "[" + addonName + "]"
            + "<" + method + ">"
            + "(" + stage + ")" + "[" + key + "]"
            + ":"
            + PluginHelper.toJSONString(obj)
    );
  }

  public void logCustomEvent(String stage, String key, Object data) {
    log("logCustomEvent", stage, key, data);
  }

  public void logCustomEvent(String stage, SimpleLogCustomEventParams params) {
    log("logCustomEvent", stage, params);
  }
  /**
   * Converts to the simple form first, so the call goes through the key-and-raw-data overload.
   */
  public void logCustomEvent(String stage, LogCustomEventParams params) {
    log("logCustomEvent", stage, params.toSimpleEvent());
  }
  public void logTrackEvent(String stage, SimpleLogCustomEventParams params) {
    log("logTrackEvent", stage, params);
  }

  public void logTrackUser(String stage, SimpleLogCustomEventParams params) {
    log("logTrackUser", stage, params);
  }

  public void onLogin(String stage, LogLoginParams params) {
    log("onLogin", stage, params);
  }

  public void onRegister(String stage, LogRegisterParams params) {
    log("onRegister", stage, params);
  }

  public void onRequestPay(String stage, LogRequestPayParams params) {
    log("onRequestPay", stage, params);
  }

  public void onPurchased(String stage, LogPurchasedParams params) {
    log("onPurchased", stage, params);
  }

  public void startSession(String stage, AnyParams params) {
    log("startSession", stage, params);
  }

  public void stopSession(String stage, AnyParams params) {
    log("stopSession", stage, params);
  }

  public void setLogConfigs(String stage, LogConfigs configs) {
    log("setLogConfigs", stage, configs);
  }


}
