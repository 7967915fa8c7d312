package com.dravitia.sdk.plugins.gleeui.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.servedshop.ServedShopBase;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdk.plugins.gleeui.view.PayDialog;
import com.dravitia.sdklibs.tasks.FTaskCallback;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.ArrayList;
import java.util.List;

public class MyServedShop extends ServedShopBase {
	
	protected ChannelPlugin plugin;
	
	@Override
	public void init(ChannelPlugin plugin) {
		this.plugin = plugin;
	}

	// Pays directly through the only plugin that registers payment, otherwise lets the user choose
	@Override
	public void pay(ServedPayInfo info, FTaskCallback<ServedPayResult, PayErrorInfo> callback) {
		List<ChannelPlugin> plugins = new ArrayList<ChannelPlugin>();
		// The list follows the order of sdkConfigs. Configured names with no loaded plugin are
		// skipped.
		for (AppInfo.SDKConfig config : PluginHelper.getAppInfo().sdkConfigs) {
			String name = config.name;
			ChannelPlugin plugin = PluginManager.getInstance().getPlugin(name);
			if (plugin == null)
				continue;
			PackageInfo packageInfo = plugin.getSDKSystem().getPackageInfo();
			// A plugin counts as a payer only when it declares registers.pay.
			if (packageInfo == null || packageInfo.registers == null ||
					packageInfo.registers.pay == null)
				continue;
			plugins.add(plugin);
		}
		// Exactly one payer pays directly. With zero or with several, the dialog is shown instead.
		if (plugins.size() == 1) {
			plugins.get(0).getServedShop().pay(info, callback);
			return;
		}
		PayDialog dlg = new PayDialog(info, callback);
		dlg.show();
	}

}
