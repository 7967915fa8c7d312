/*
 * Prints tag-prefixed lines: info goes to standard output, warn and error to standard error, e.g.
 * tag Pay with warn x gives Pay-warn: x.
 */
package com.dravitia.sdk.isdkplugin.common;

public class MyLog {
  String TAG = "MyLog";

  public MyLog(String tag) {
    TAG = tag;
  }

  public void info(String log) {
    System.out.println(TAG + ": " + log);
  }

  public void warn(String log) {
    System.err.println(TAG + "-warn: " + log);
  }

  public void error(String log) {
    System.err.println(TAG + "-error: " + log);
  }
}
