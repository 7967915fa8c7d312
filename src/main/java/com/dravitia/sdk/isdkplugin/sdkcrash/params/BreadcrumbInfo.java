/*
 * Empty data class; it declares no fields and no methods.
 */
package com.dravitia.sdk.isdkplugin.sdkcrash.params;

public class BreadcrumbInfo {

}
