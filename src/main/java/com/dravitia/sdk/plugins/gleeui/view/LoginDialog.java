package com.dravitia.sdk.plugins.gleeui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitia.androidlibs.ResUtil;
import com.dravitia.androidlibs.view.DialogBase;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Dialog listing one button for each configured channel plugin that registers a login launcher;
 * a tap closes the dialog and logs in through that channel, passing its result to the caller.
 */
public class LoginDialog extends DialogBase {

    /**
     * The dialog cannot be cancelled: the login ends only through a channel.
     */
    public LoginDialog(ServedLoginInfo info, TaskCallback<LoginServerResult> callback) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "login_dialog");
        setCancelable(false);

        LinearLayout icons = _view.findViewById(ResUtil.getId(_context, "list"));
        // Buttons follow the order of sdkConfigs; configs with no loaded plugin are skipped.
        for (AppInfo.SDKConfig config : PluginHelper.getAppInfo().sdkConfigs) {
            ChannelPlugin plugin = PluginManager.getInstance().getPlugin(config.name);
            // Only plugins with a served user can log in.
            if (plugin == null || plugin.getServedUser() == null) continue;
            PackageInfo packageInfo = plugin.getSDKSystem().getPackageInfo();
            // The launcher view supplies the icon and name; channels without one get no button.
            if (packageInfo == null || packageInfo.registers == null || packageInfo.registers.login == null) continue;

            // If no channel qualifies, the dialog shows no buttons and cannot be closed.
            addChannelButton(this, icons, packageInfo.registers.login, () -> {
                // Closed before the login starts, so a dialog opened by the result (real-name
                // check, retry alert) is not hidden behind it.
                dismiss();
                plugin.getServedUser().login(info, callback);
            });
        }
    }

    /**
     * Adds a click_icon row showing the channel's launcher icon and name to list.
     */
    static void addChannelButton(Dialog dialog, LinearLayout list, PackageInfo.LauncherView launcher, Runnable onTap) {
        Context context = dialog.getContext();
        // Inflated with no parent, so the row's root layout_* attributes are dropped and addView
        // uses LinearLayout's defaults.
        View one_icon = dialog.getLayoutInflater().inflate(ResUtil.getLayoutId(context, "click_icon"), null);
        Button button = one_icon.findViewById(ResUtil.getId(context, "button"));
        TextView name = one_icon.findViewById(ResUtil.getId(context, "name"));
        // iconId and nameId are resource names, resolved at run time through ResUtil.
        button.setBackgroundResource(ResUtil.getDrawableId(context, launcher.iconId));
        name.setText(ResUtil.getStringId(context, launcher.nameId));
        button.setOnClickListener(v -> onTap.run());
        list.addView(one_icon);
    }
}
