/*
 * Single-method contract receiving an Activity and its saved-state Bundle.
 */
package com.dravitia.sdk.isdkplugin.common;

import android.app.Activity;
import android.os.Bundle;

public interface ISDKActvityLifeHandler {
    void initOnActivityCreated(Activity activity, Bundle savedInstanceState);
}
