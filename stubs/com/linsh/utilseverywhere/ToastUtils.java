// Stand-in for com.linsh.utilseverywhere (UtilsEverywhere), which is not served as a plain jar:
// only the member the project calls, done with android.widget.Toast.
package com.linsh.utilseverywhere;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dravitia.sdklibs.utils.PluginHelper;

public final class ToastUtils {
    private ToastUtils() {
    }

    /**
     * Posts a short toast with the app context on the main looper, so any thread may call it.
     * Needs no init: the context is PluginHelper's application. Before the application is known
     * nothing is shown.
     */
    public static void show(String text) {
        Application app = PluginHelper.getApplication();
        if (app == null) {
            return;
        }
        final Context context = PluginHelper.getAppContext();
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
