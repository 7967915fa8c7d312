/*
 * Builds a dialog that lists one tappable icon per payment channel and hands the chosen payment to
 * that channel. For each SDK entry in the app info, it looks up the channel plugin. If the
 * plugin's package info registers a pay launcher, it adds an icon and label for it. A tap starts a
 * blocking loading indicator, forwards the pay request to that plugin's served shop, relays the
 * outcome to the caller's callback and closes the picker. Once the list is built, its horizontal
 * alignment is chosen from the icon count and screen orientation.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitia.androidlibs.ResUtil;
import com.dravitia.androidlibs.view.BlockDialog;
import com.dravitia.androidlibs.view.DialogBase;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.servedshop.IServedShop;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdklibs.tasks.FTaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.linsh.utilseverywhere.ScreenUtils;

public class PayDialog extends DialogBase {

    public PayDialog(ServedPayInfo info, FTaskCallback<ServedPayResult, PayErrorInfo> callback) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "pay_dialog");
        // The super constructor has already inflated _view, so the icon list can be filled before
        // the close button is wired.
        showIcons(info, callback);

        Button close_button = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "close_button"));
        close_button.setOnClickListener(v -> {
            dismiss();
        });
    }

    public void showIcons(ServedPayInfo info, FTaskCallback<ServedPayResult, PayErrorInfo> callback) {
        LinearLayout icons = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "list"));

        // Icons appear in the order of sdkConfigs. An entry is skipped when it has no plugin, no
        // package info, no registers or no pay launcher.
        for (final AppInfo.SDKConfig config: PluginHelper.getAppInfo().sdkConfigs) {
            ChannelPlugin plugin = PluginManager.getInstance().getPlugin(config.name);

            if (plugin == null) continue;
            PackageInfo packageInfo = plugin.getSDKSystem().getPackageInfo();
            if (packageInfo == null) continue;
            if (packageInfo.registers == null) continue;
            if (packageInfo.registers.pay == null) continue;

            // Each entry has its own try, so a failed resource lookup or inflation drops only that
            // icon; the error is logged and the loop goes on.
            try {
                PackageInfo.LauncherView pay = packageInfo.registers.pay;
                int iconId = ResUtil.getDrawableId(_context, pay.iconId);
                int nameId = ResUtil.getStringId(_context, pay.nameId);

                View one_icon = this.getLayoutInflater().inflate(ResUtil.getLayoutId(PluginHelper.getMainActivity(), "click_icon"), null);
                Button button = one_icon.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "button"));
                TextView textView = one_icon.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "name"));
                button.setBackgroundResource(iconId);
                textView.setText(nameId);
                icons.addView(one_icon);

                // The lambda captures this entry's plugin together with the caller's info and
                // callback, so each button pays through its own channel.
                button.setOnClickListener(v-> {
                    IServedShop pluginPay = plugin.getServedShop();

                // The returned id lets each outcome below hide exactly this loading indicator.
                int loadingId = BlockDialog.showLoading(PluginHelper.getMainActivity());
                pluginPay.pay(info, new FTaskCallback<ServedPayResult, PayErrorInfo>() {
                    @Override
                    public void onSuccess(ServedPayResult result) {
                        BlockDialog.hideLoading(loadingId);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailed(PayErrorInfo error) {
                        BlockDialog.hideLoading(loadingId);
                        callback.onFailed(error);
                    }

                    @Override
                    public void onCancel(Object guide) {
                        BlockDialog.hideLoading(loadingId);
                        callback.onCancel(guide);
                    }

                    @Override
                    public void onEvent(TaskEventBundle eventParams) {
                        // Events are forwarded without hiding the loader, which stays up until
                        // success, failure or cancel.
                        callback.onEvent(eventParams);
                    }
                });

                Log.d("PayDialog", "支付" + pay.nameId);
                // The picker closes as soon as payment starts, without waiting for the result; the
                // outcome still reaches the caller through the callback above.
                dismiss();
                });
            } catch (Exception e) {
                Log.e("PayDialog", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
        }
        // Short rows are centred and longer ones are left-aligned. For example, three icons are
        // centred in landscape but left-aligned in portrait, where the limit is two.
        if ( (icons.getChildCount() <= 3 && ScreenUtils.isLandscape()) || (icons.getChildCount() <= 2 && ScreenUtils.isPortrait()) ) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            icons.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT;
            icons.setLayoutParams(layoutParams);
        }
    }
}
