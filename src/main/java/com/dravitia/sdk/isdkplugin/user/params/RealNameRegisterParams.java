/*
 * Empty parameter type that realNameRegister input is parsed into.
 */
package com.dravitia.sdk.isdkplugin.user.params;

public class RealNameRegisterParams {
}
