package com.dravitia.sdk.plugins.gleesdk.deamonservices;

/**
 * Broadcasts the action that names DeamonServiceB when destroyed.
 */
public class DeamonServiceA extends DeamonService {
    {
        anotherName = "com.dravitia.gleesdk.apiwrapper.deamonservices.DeamonServiceB";
    }
}
