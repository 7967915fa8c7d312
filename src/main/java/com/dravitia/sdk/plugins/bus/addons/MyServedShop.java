/*
 * Wraps a served-shop payment so that ad tracking reports each stage and the caller's callbacks
 * still receive every event. The stages are order creation, success and failure. pay builds a
 * wrapping FTaskCallback and hands it to BusHelper for the "servedShop" module. Each wrapped
 * method first sends events through the stored channel's ad tracking, then forwards to the caller.
 * init must run first, since the tracking calls go through the channel it stores. checkOrderState
 * is forwarded with no tracking.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.servedshop.CheckOrderStateInfo;
import com.dravitia.sdk.isdkplugin.servedshop.CheckOrderStateResult;
import com.dravitia.sdk.isdkplugin.servedshop.ServedShopBase;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.game.GameManager;
import com.dravitia.sdklibs.server.protols.OrderState;
import com.dravitia.sdklibs.server.protols.ServerOrderInfo;
import com.dravitia.sdklibs.tasks.EmptyTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.FTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.linsh.utilseverywhere.ToastUtils;

public class MyServedShop extends ServedShopBase {
    /**
     * Set by init and used only for getAdTracking; a pay result arriving before init would throw a
     * NullPointerException.
     */
    protected ChannelPlugin _plugin;

    @Override
    public void init(ChannelPlugin channel) {
        // Stored channel is used for ad tracking.
        this._plugin = channel;
    }

    @Override
    public void pay(
            ServedPayInfo info,
            final FTaskCallback<
                    ServedPayResult,
                    PayErrorInfo> callbacks
    ) {
        FTaskCallback<ServedPayResult, PayErrorInfo> callback = new FTaskCallback<ServedPayResult, PayErrorInfo>() {

            @Override
            public void onEvent(TaskEventBundle eventBundle) {
                // Only the "OnOrderCreated" event triggers tracking; every event, this one
                // included, is forwarded at the end of onEvent.
                if (eventBundle.key.equals("OnOrderCreated")) {
                    // For this key the bundle's data must be a ServerOrderInfo, or the cast throws
                    // before the event reaches the caller.
                    ServerOrderInfo orderResult = (ServerOrderInfo) eventBundle.data;
                    {
                        LogCustomEventParams params = new LogCustomEventParams();
                        params.key = "OnPayStart";
                        params.data.put("eventId", "88");
                        params.data.put("index", "10");
                        // The "" + ... concatenation turns every value into a string, so a null
                        // field is sent as the text "null".
                        params.data.put("price", "" + info.price);
                        params.data.put("priceCNY", "" + info.priceCNY);
                        params.data.put("priceUSD", "" + info.priceUSD);
                        params.data.put("amount", "" + info.count);
                        params.data.put("count", "" + info.count);
                        params.data.put("currency", "" + info.currency);
                        params.data.put("title", "" + info.title);
                        params.data.put("goodsId", "" + info.goodsId);
                        params.data.put("productId", "" + info.productId);
                        params.data.put("outTradeNo", "" + orderResult.outTradeNo);
                        // The state is sent as the enum's position, so reordering OrderState
                        // constants changes the number reported.
                        params.data.put("state", "" + orderResult.state.ordinal());
                        params.data.put("time", "" + orderResult.createTime);

                        // Tracking results are ignored; the empty callback keeps a tracking
                        // outcome from affecting the payment flow.
                        _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<LogEventResult>() {

                        });
                    }
                    {
                        LogRequestPayParams params = new LogRequestPayParams();
                        // With no session data, userId is simply left unset rather than failing
                        // the event.
                        if (GameManager.getInstance().getUserSessionData() != null) {
                            params.userId = "" + GameManager.getInstance().getUserSessionData().userId;
                        }
                        params.orderNo = orderResult.outTradeNo;
                        params.coopOrder = info.coopOrder;
                        params.payWay = orderResult.payWay;
                        params.payTime = orderResult.createTime;
                        // Here goodsId comes from the server's order, while the success path uses
                        // the one in the caller's ServedPayInfo.
                        params.goodsId = "" + orderResult.goodsId;
                        params.price = info.price;
                        params.count = info.count;
                        params.currency = info.currency;
                        params.name = info.title;
                        _plugin.getAdTracking().onRequestPay(params, new EmptyTaskCallback<LogEventResult>() {
                        });
                    }
                }
                // Forwarding after tracking means the caller sees the event only once both
                // tracking calls have been issued.
                callbacks.onEvent(eventBundle);
            }

            @Override
            public void onSuccess(ServedPayResult data) {
                {
                    LogCustomEventParams params = new LogCustomEventParams();
                    params.key = "OnPaySuccess";
                    params.data.put("eventId", "88");
                    params.data.put("index", "11");
                    params.data.put("price", "" + info.price);
                    params.data.put("priceCNY", "" + info.priceCNY);
                    params.data.put("priceUSD", "" + info.priceUSD);
                    params.data.put("amount", "" + info.count);
                    params.data.put("count", "" + info.count);
                    params.data.put("currency", "" + info.currency);
                    params.data.put("title", "" + info.title);
                    params.data.put("goodsId", "" + info.goodsId);
                    params.data.put("productId", "" + info.productId);
                    params.data.put("outTradeNo", "" + data.orderNo);
                    // The success state is fixed to OrderState.ok rather than read from the
                    // result.
                    params.data.put("state", "" + OrderState.ok.ordinal());
                    params.data.put("time", "" + data.orderCreateTime);
                    params.data.put("succ", "true");

                    _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<LogEventResult>() {

                    });
                }
                {
                    LogPurchasedParams params = new LogPurchasedParams();
                    if (GameManager.getInstance().getUserSessionData() != null) {
                        params.userId = "" + GameManager.getInstance().getUserSessionData().userId;
                    }
                    params.orderNo = data.orderNo;
                    params.coopOrder = info.coopOrder;
                    params.payWay = data.payWay;
                    params.payTime = data.orderCreateTime;
                    params.goodsId = "" + info.goodsId;
                    params.price = info.price;
                    params.count = info.count;
                    params.currency = info.currency;
                    params.name = info.title;
                    params.succeed = true;
                    // Computed from the request, not the result: for example, price 6 and count 2
                    // give revenue 12.
                    params.revenue = params.price * params.count;
                    _plugin.getAdTracking().onPurchased(params, new EmptyTaskCallback<LogEventResult>() {

                    });
                }
                // The caller is told of success only after both tracking calls have been issued.
                callbacks.onSuccess(data);
            }

            @Override
            public void onFailed(PayErrorInfo payErrorInfo) {
                {
                    LogCustomEventParams params = new LogCustomEventParams();
                    params.key = "OnPayFail";
                    params.data.put("eventId", "189");
                    params.data.put("index", "21");
                    params.data.put("price", "" + info.price);
                    params.data.put("priceCNY", "" + info.priceCNY);
                    params.data.put("priceUSD", "" + info.priceUSD);
                    params.data.put("amount", "" + info.count);
                    params.data.put("count", "" + info.count);
                    params.data.put("currency", "" + info.currency);
                    params.data.put("title", "" + info.title);
                    params.data.put("goodsId", "" + info.goodsId);
                    params.data.put("productId", "" + info.productId);
                    // The failure event carries no outTradeNo or time, since no order result is
                    // available on this path.
                    params.data.put("state", "" + OrderState.fail.ordinal());
                    params.data.put("succ", "false");

                    _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<LogEventResult>() {

                    });
                }
                // Only this reason also shows the error message to the user as a toast; other
                // failures go straight to the caller.
                if (payErrorInfo.reason.equals("LOGIN_ERROR_NOENV")) {
                    ToastUtils.show(payErrorInfo.message);
                }
                callbacks.onFailed(payErrorInfo);
            }
        };
        // The wrapped callback, not the caller's, is what reaches the payment plugin, so tracking
        // happens on every path that plugin reports.
        BusHelper.foreachFirstPluginSupportTheModule(
                "servedShop",
                (ChannelPlugin plugin) -> plugin.getServedShop().pay(info, callback),
                new EmptyTaskCallback<ServedPayResult>() {
                    // Routing through callback.onFailed means a failure inside the bus itself also
                    // sends the OnPayFail tracking event before reaching the caller.
                    @Override
                    public void onFailed(ErrorInfo error) {
                        // The bus fails with a plain ErrorInfo; pay's callback takes a PayErrorInfo.
                        callback.onFailed(new PayErrorInfo().initWith(error, null, null, null));
                    }
                }
        );
    }

    @Override
    public void checkOrderState(
            CheckOrderStateInfo info,
            final TaskCallback<CheckOrderStateResult> callback
    ) {
        // Support is checked for the named function "checkOrderState", not just the module, and
        // the caller's callback is passed through directly.
        BusHelper.foreachFirstPluginSupportTheModuleFunc(
                "servedShop",
                "checkOrderState",
                (ChannelPlugin plugin) -> plugin.getServedShop().checkOrderState(
                        info,
                        callback
                ),
                callback
        );
    }
}
