package com.dravitia.sdk.plugins.gleesdk.deamonservices;

/**
 * Broadcasts the action that names DeamonServiceA when destroyed.
 */
public class DeamonServiceB extends DeamonService {
    {
        anotherName = "com.dravitia.gleesdk.apiwrapper.deamonservices.DeamonServiceA";
    }
}
