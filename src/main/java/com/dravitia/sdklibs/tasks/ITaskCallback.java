/*
 * Interface form of a task callback with success, failure and cancel handlers.
 */
package com.dravitia.sdklibs.tasks;

public interface ITaskCallback<T> {
    void onSuccess(T data);

    void onFailed(ErrorInfo error);

    void onCancel(Object data);
}
