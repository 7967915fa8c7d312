/*
 * Result type for opening a conversation; it declares no fields.
 */
package com.dravitia.sdk.isdkplugin.customservice.params;

public class OpenConversationResult {
}
