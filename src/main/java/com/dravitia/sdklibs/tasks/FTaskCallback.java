/*
 * Base callback for a task result, generic over the success type and the ErrorInfo subtype
 * reported on failure; the cancel and event hooks default to doing nothing.
 */
package com.dravitia.sdklibs.tasks;

import com.dravitia.sdklibs.common.AdditionalEventCall;

public abstract class FTaskCallback<T, F extends ErrorInfo> {
    public abstract void onSuccess(T object);
    public abstract void onFailed(F error);
    public void onCancel(Object object) { }

    @AdditionalEventCall
    public void onEvent(TaskEventBundle bundle) { }
}
