/*
 * Plain data holder for an exception string and its message.
 */
package com.dravitia.sdk.isdkplugin.sdkcrash.params;

/**
 *  错误异常信息
 */
public class ExceptionInfo {
    public String exception;
    public String message;
}
