/*
 * Two no-argument hooks, one run on entering and one on exiting.
 */
package com.dravitia.sdklibs.tasks;

public interface StateCallback {
	void onEnter();
	void onExit();
}
