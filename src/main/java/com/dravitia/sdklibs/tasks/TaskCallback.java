/*
 * Fixes the failure type of FTaskCallback to ErrorInfo and keeps onCancel as an overridable no-op.
 */
package com.dravitia.sdklibs.tasks;

public abstract class TaskCallback<T> extends FTaskCallback<T, ErrorInfo> {
    @Override
    public abstract void onSuccess(T data);

    @Override
    public abstract void onFailed(ErrorInfo error);

    @Override
    public void onCancel(Object data) {
    	
    }
}
