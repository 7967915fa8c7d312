package com.dravitia.sdk.isdkplugin.adtracking.params;

/**
 * Empty result of a tracking or analytics event; callers only learn success or failure.
 */
public class LogEventResult {
}
