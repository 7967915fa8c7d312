package com.dravitia.androidlibs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Singleton for simple UI: a one-button alert on the main activity and toasts; both may be
 * called from any thread.
 */
public class SimpleWidgets {
    private static final String TAG = "SimpleWidgets";

    private static SimpleWidgets Ins;

    private SimpleWidgets() {
    }

    public static synchronized SimpleWidgets getInstance() {
        if (Ins == null) {
            Ins = new SimpleWidgets();
        }
        return Ins;
    }

    /**
     * Text of an alert; a null title shows none, a null okText shows the system "OK".
     */
    public static class ShowAlertDialogParams {
        public final String content;
        public final String title;
        public final String okText;

        public ShowAlertDialogParams(String content) {
            this(content, null, null);
        }

        public ShowAlertDialogParams(String content, String title, String okText) {
            this.content = content;
            this.title = title;
            this.okText = okText;
        }
    }

    /**
     * Shows a non-cancelable alert with one button on the main activity's UI thread; onOk runs
     * when the button is pressed. Nothing is shown before the main activity exists.
     */
    public void showAlert(final ShowAlertDialogParams params, final Callback.Zero onOk) {
        final Activity act = PlatformUtils.getInstance().getMainActivity();
        if (act == null) {
            // params must be non-null, because it is read even on this path.
            Log.e(TAG, "showAlert without main activity: " + params.content);
            return;
        }
        // The dialog must be built on the activity's UI thread. Posting the work lets any thread
        // call this method.
        act.runOnUiThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                // Resolved on the UI thread from the activity's resources, so the default text
                // follows the activity's locale.
                String okText = params.okText != null ? params.okText : act.getString(android.R.string.ok);
                new AlertDialog.Builder(act)
                        .setTitle(params.title)
                        .setMessage(params.content)
                        .setCancelable(false)
                        .setPositiveButton(okText, (dialog, which) -> {
                            // onOk may be null. The button then only closes the dialog.
                            if (onOk != null) {
                                onOk.execute();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Posts a short toast to the UI thread.
     */
    public void toast(final String text) {
        // Prefers the Application, so a toast can appear with no activity in front.
        final Context context = PlatformUtils.getInstance().getContext();
        if (context == null) {
            Log.e(TAG, "toast without context: " + text);
            return;
        }
        // A Toast needs a thread with a Looper. Posting to the main looper lets any thread call
        // this method.
        new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
            @Override
            public void safeRun() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
