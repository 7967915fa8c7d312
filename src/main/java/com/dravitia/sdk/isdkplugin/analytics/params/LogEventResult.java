/*
 * Declares no fields, so its instances carry no data.
 */
package com.dravitia.sdk.isdkplugin.analytics.params;

public class LogEventResult {
}
