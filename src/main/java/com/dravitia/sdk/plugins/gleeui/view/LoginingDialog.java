package com.dravitia.sdk.plugins.gleeui.view;

import android.widget.Button;
import android.widget.TextView;

import com.dravitia.androidlibs.Callback;
import com.dravitia.androidlibs.ResUtil;
import com.dravitia.androidlibs.view.DialogBase;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Dialog shown while the stored account logs in automatically, naming that account; its one button
 * cancels the automatic login. The caller dismisses it when the login ends.
 */
public class LoginingDialog extends DialogBase {

    /**
     * onCancel runs after the dialog is dismissed by its button; back and outside taps do nothing,
     * so the automatic login ends only by its result or by the button.
     */
    public LoginingDialog(String loginName, Callback.Zero onCancel) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "logining_dialog");
        setCancelable(false);

        TextView name = _view.findViewById(ResUtil.getId(_context, "name"));
        // loginName is filled into the glee_logining format string.
        name.setText(_context.getString(ResUtil.getStringId(_context, "glee_logining"), loginName));

        Button cancel_button = _view.findViewById(ResUtil.getId(_context, "cancel_button"));
        cancel_button.setOnClickListener(v -> {
            // Dismissed first, so anything onCancel opens is not hidden behind this dialog.
            dismiss();
            onCancel.execute();
        });
    }
}
