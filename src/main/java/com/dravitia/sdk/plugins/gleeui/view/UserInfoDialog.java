/*
 * Shows a read-only list of a login record's fields as label and value rows. The constructor
 * decides which fields to show and their order, and addInfo appends one row per call. The
 * registration date is always listed; the other fields appear only when they are not null.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitia.androidlibs.ResUtil;
import com.dravitia.androidlibs.view.DialogBase;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.linsh.utilseverywhere.DateUtils;

public class UserInfoDialog extends DialogBase {

    public UserInfoDialog(LoginServerResult.RecordData recordData) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "userinfo_dialog");

        // Each optional field is added only when it is not null, so a missing value leaves no
        // empty row. Rows appear in the order of these calls.
        if (recordData.accountName != null)
            addInfo(ResUtil.getStringId(PluginHelper.getMainActivity(), "glee_record_account_name"), recordData.accountName);
        if (recordData.nickName != null)
            addInfo(ResUtil.getStringId(PluginHelper.getMainActivity(), "glee_record_nick_name"), recordData.nickName);
        if (recordData.gameUserId != null)
            addInfo(ResUtil.getStringId(PluginHelper.getMainActivity(), "glee_record_game_user_id"), recordData.gameUserId);
        // Formatted as year-month-day hours:minutes:seconds, for example "2020-01-31 09:05:00",
        // and always added as the last row.
        String formatDate = DateUtils.format(recordData.gameRegDate, "yyyy-MM-dd HH:mm:ss");
        addInfo(ResUtil.getStringId(PluginHelper.getMainActivity(), "glee_record_game_reg_date"), formatDate);

        Button close_button = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "close_button"));
        close_button.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * title is a string resource id, not text. The list is looked up on every call and a freshly
     * inflated row is appended at its end, so the order of calls is the order on screen.
     */
    public void addInfo(int title, String value) {
        LinearLayout info_list = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "info_list"));

        View item = this.getLayoutInflater().inflate(ResUtil.getLayoutId(PluginHelper.getMainActivity(), "userinfo_item"), null);
        TextView label = item.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "label"));
        TextView value_ = item.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "value"));

        label.setText(title);
        value_.setText(value);

        info_list.addView(item);
    }
}
