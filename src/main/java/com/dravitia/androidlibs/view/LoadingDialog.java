package com.dravitia.androidlibs.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;

import com.dravitia.androidlibs.SafeRunnable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Modal, non-cancelable spinner, one per showLoading call, closed by the handle it returns. Both
 * calls work from any thread: the work is posted in order to the UI thread, so a hide always
 * follows the show it names; hiding an unknown or already hidden handle does nothing.
 */
public class LoadingDialog {
    private static final String TAG = "LoadingDialog";

    private static final AtomicInteger nextHandle = new AtomicInteger(1);
    // Touched only on the UI thread.
    private static final Map<Integer, Dialog> dialogs = new HashMap<>();

    public static int showLoading(final Activity activity) {
        // Taken before posting, so the caller gets the handle at once. Handles start at 1 and
        // repeat only after the int wraps.
        final int handle = nextHandle.getAndIncrement();
        new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
            @Override
            public void safeRun() {
                // Checked on the UI thread at show time, since the activity may finish before the
                // post runs. No entry is stored in that case, so a later hide finds nothing.
                if (activity == null || activity.isFinishing()) {
                    Log.w(TAG, "no activity to show loading " + handle);
                    return;
                }
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(new ProgressBar(activity));
                // Stored before show, so a hide posted afterwards always finds it. If show throws,
                // the entry stays until that hide removes it.
                dialogs.put(handle, dialog);
                dialog.show();
            }
        });
        return handle;
    }

    public static void hideLoading(final int handle) {
        new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
            @Override
            public void safeRun() {
                // remove makes a second hide of the same handle do nothing.
                Dialog dialog = dialogs.remove(handle);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
