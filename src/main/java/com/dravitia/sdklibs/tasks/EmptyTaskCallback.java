/*
 * A task callback whose success and failure handlers both do nothing, for callers that ignore the
 * outcome.
 */
package com.dravitia.sdklibs.tasks;

public class EmptyTaskCallback<T> extends TaskCallback<T> {
    @Override
    public void onSuccess(T data) {

    }

    @Override
    public void onFailed(ErrorInfo error) {

    }
}
