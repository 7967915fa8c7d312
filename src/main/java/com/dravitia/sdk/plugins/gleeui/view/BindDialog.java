package com.dravitia.sdk.plugins.gleeui.view;

import android.widget.Button;
import android.widget.LinearLayout;

import com.dravitia.androidlibs.ResUtil;
import com.dravitia.androidlibs.view.DialogBase;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Dialog listing one button for each configured channel plugin that registers a login launcher and
 * can bind; a tap closes the dialog and binds the current account through that channel.
 */
public class BindDialog extends DialogBase {

    /**
     * Closing the dialog without a choice reports onCancel.
     */
    public BindDialog(ServedBindInfo info, TaskCallback<LoginServerResult> callback) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "bind_dialog");
        // Back and outside taps do nothing; only the close button or a channel tap ends the
        // dialog.
        setCancelable(false);

        LinearLayout icons = _view.findViewById(ResUtil.getId(_context, "list"));
        // Buttons follow the order of sdkConfigs; configs with no loaded plugin are skipped.
        for (AppInfo.SDKConfig config : PluginHelper.getAppInfo().sdkConfigs) {
            ChannelPlugin plugin = PluginManager.getInstance().getPlugin(config.name);
            // Channels that cannot bind are left out, so the list may end up empty with only close
            // left.
            if (plugin == null || !plugin.isModuleFuncSupport("servedUser", "bind")) continue;
            PackageInfo packageInfo = plugin.getSDKSystem().getPackageInfo();
            // The launcher view supplies the icon and name; without it there is nothing to show.
            if (packageInfo == null || packageInfo.registers == null || packageInfo.registers.login == null) continue;

            LoginDialog.addChannelButton(this, icons, packageInfo.registers.login, () -> {
                // Dismissed first, so a dialog opened by the bind result is not hidden behind this
                // one.
                dismiss();
                plugin.getServedUser().bind(info, callback);
            });
        }

        Button close_button = _view.findViewById(ResUtil.getId(_context, "close_button"));
        close_button.setOnClickListener(v -> {
            dismiss();
            // Cancel passes no data.
            callback.onCancel(null);
        });
    }
}
