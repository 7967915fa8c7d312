/*
 * Shop addon base that concrete channel shops extend. getName gives the fixed name Shop, and each
 * other method is an empty no-op. The empty pay, queryItemInfo and consumePurchase never call
 * their callbacks, so if a subclass does not override them, the caller never gets a result.
 */
package com.dravitia.sdk.isdkplugin.shop;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseInfo;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayResult;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoResult;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoSource;
import com.dravitia.sdklibs.tasks.FTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * ShopBase是IShop的基础实现
 * 该类的宿主是ChannelPlugin
 * 无效的接口只留了输入输出参数
 */
public abstract class ShopBase implements IShop {

    @Override
    public void init(ChannelPlugin channelPlugin) {
    }

    @InvalidMethod
    @Override
    public void pay(PayInfo payInfo, FTaskCallback<PayResult, PayErrorInfo> payCallback) {
    }

    @Override
    public String getName() {
        // Name this addon reports; subclasses keep it unless they override it.
        return "Shop";
    }

    @InvalidMethod
    @Override
    public void queryItemInfo(QueryItemInfoSource queryItemInfoSource, TaskCallback<QueryItemInfoResult> callback) {
    }

    @InvalidMethod
    @Override
    public void consumePurchase(ConsumePurchaseInfo purchaseInfo, TaskCallback<ConsumePurchaseResult> callback) {
    }
}
