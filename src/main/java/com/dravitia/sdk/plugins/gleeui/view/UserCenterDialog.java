/*
 * Shows the user's display name with buttons to bind the account, open the full record details, or
 * close. The bind action is supplied from outside through a public callback, and the bind button
 * can be disabled.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import android.widget.Button;
import android.widget.EditText;

import com.dravitia.androidlibs.Callback;
import com.dravitia.androidlibs.ResUtil;
import com.dravitia.androidlibs.view.DialogBase;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class UserCenterDialog extends DialogBase {
    /**
     * Must be assigned by the creator before the bind button is tapped, because the click calls it
     * directly.
     */
    public Callback.Zero bindCallback;

    public UserCenterDialog(ServedBindInfo info, boolean bindEnabled, LoginServerResult.RecordData recordData) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "user_center");
        // Stops a tap outside the dialog from closing it, so only the close button or the details
        // button dismisses it.
        setCanceledOnTouchOutside(false);

        EditText userName = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "user_name"));
        // Uses the first name that is not null, in the order account name, nickname, game user id.
        // For example, with no account name and nickname "Kai", it shows "Kai".
        String name = recordData.accountName != null ? recordData.accountName : recordData.nickName != null ? recordData.nickName : recordData.gameUserId;
        userName.setText(name);
        userName.setHint(name);

        Button btn_bind = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "btn_bind"));
        Button btn_detail = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "btn_detail"));

        btn_bind.setOnClickListener(v -> {
            bindCallback.execute();
        });
        btn_bind.setEnabled(bindEnabled);
        // A disabled bind button is drawn at half opacity.
        btn_bind.setAlpha(bindEnabled ? 1.0f : 0.5f);

        btn_detail.setOnClickListener(v -> {
            // The details dialog is opened before this one is dismissed, so the user moves
            // straight from one dialog to the other.
            new UserInfoDialog(recordData).show();
            dismiss();
        });

        Button close_button = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "close_button"));
        close_button.setOnClickListener(v -> {
            dismiss();
        });
    }
}
