/*
 * Pairs an event key with a payload, which is kept in an untyped Object field.
 */
package com.dravitia.sdklibs.tasks;

public class TaskEventBundle<T> {
    public String key = "";
    public Object data = null;

    public TaskEventBundle(String key, T data) {
        this.key = key;
        this.data = data;
    }
}
