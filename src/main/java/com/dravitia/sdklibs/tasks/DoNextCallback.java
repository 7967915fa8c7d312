/*
 * Declares a single-method callback that receives a result of type T on success.
 */
package com.dravitia.sdklibs.tasks;

public interface DoNextCallback<T> {
	void onSuccess(T data);
}
