/*
 * Pairs an event key with the callback that runs for it.
 */
package com.dravitia.sdklibs.event;

import com.dravitia.sdklibs.tasks.DoNextCallback;

public class EventItem<T> {
    public String key;
    public DoNextCallback<T> callback;
}
