/*
 * Sends requests to the account server and handles two of its calls: logging in by open id and
 * binding an account. Every request goes through an HttpGameClient, which is the current session
 * client unless the caller passes one. Calls pass through tryRequest, which may show a loading
 * dialog, and then _tryRequest, which shows a retry dialog on network errors. A successful login
 * sets the client's token, role, open id and game token suppliers from the response. It then makes
 * that client the session client, so later getClient and getToken calls use the logged-in session.
 */
package com.dravitia.sdklibs.server;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.androidlibs.SimpleWidgets;
import com.dravitia.androidlibs.view.LoadingDialog;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedBindResult;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.LogUtils;
import com.dravitia.sdklibs.utils.PluginHelper;

public class SharedSDKHttpRequest {

    /**
     * Returns the object created when the class is initialised, held in the public static field
     * below.
     */
    public static SharedSDKHttpRequest getInstance() {
        return instance;
    }

    /**
     * The constructor sets this, but this class never reads it; requests use the HttpGameClient's
     * own baseUrl, which createSessionClient takes from app info.
     */
    public String baseUrl;

    /**
     * Looks up the session client on every call, so once a login has called setSessionClient,
     * later requests and getToken use the new client.
     */
    public HttpGameClient getClient() {
        return HttpGameClient.getSessionClient();
    }

    /**
     * Runs the token supplier of the current session client; after a successful login that
     * supplier returns the token from the login response.
     */
    public String getToken() {
        return getClient().getToken.execute();
    }

    public static SharedSDKHttpRequest instance = new SharedSDKHttpRequest();
    public SharedSDKHttpRequest(){
        this.baseUrl = "https://debug-api.example/";
    }

    public static String TAG = "SharedSDKHttpRequest";
    /**
     * Only successes are forwarded to callbacks. The retry handler shows an alert built from three
     * localized strings of the main activity, and its action re-executes the same request. The
     * callbacks' onFailed is not reached from this method.
     */
    public <T, R extends HttpGameClient.HttpResponseData<?>> void _tryRequest(final HttpGameClient client,
                                                                              String url,
                                                                              T request,
                                                                              final TaskCallback<R> callbacks,
                                                                              Class<R> responseType) {
        // on a network error, ask the user and retry the same request
        client.request(url, request, t -> callbacks.onSuccess(t), retry ->
                SimpleWidgets.getInstance().showAlert(
                        new SimpleWidgets.ShowAlertDialogParams(
                                PluginHelper.getMainActivity().getText(com.dravitia.sdklibs.R.string.glee_network_error).toString(),
                                PluginHelper.getMainActivity().getText(com.dravitia.sdklibs.R.string.glee_tips).toString(),
                                PluginHelper.getMainActivity().getText(com.dravitia.sdklibs.R.string.glee_network_retry).toString()
                        ), () -> retry.execute()
                ), responseType);
    }

    /**
     * Uses the current session client and shows the loading dialog.
     */
    public <T, R extends HttpGameClient.HttpResponseData<?>> void tryRequest(String url,
                                                                             T request,
                                                                             TaskCallback<R> callbacks,
                                                                             Class<R> responseType) {
        tryRequest(getClient(), url, request, callbacks, responseType, true);
    }

    public <T, R extends HttpGameClient.HttpResponseData<?>> void tryRequest(String url,
                                                                             T request,
                                                                             TaskCallback<R> callbacks,
                                                                             Class<R> responseType,
                                                                             boolean showLoading) {
        tryRequest(getClient(), url, request, callbacks, responseType, showLoading);
    }

    /**
     * Same as the six-argument form with showLoading set to true.
     */
    public <T, R extends HttpGameClient.HttpResponseData<?>> void tryRequest(final HttpGameClient client,
                                                                             String url,
                                                                             T request,
                                                                             final TaskCallback<R> callbacks,
                                                                             Class<R> responseType) {
        tryRequest(client, url, request, callbacks, responseType, true);
    }

    public <T, R extends HttpGameClient.HttpResponseData<?>> void tryRequest(final HttpGameClient client,
                                                                             String url,
                                                                             T request,
                                                                             final TaskCallback<R> callbacks,
                                                                             Class<R> responseType,
                                                                             boolean showLoading) {
        if (showLoading) {
            // The returned id is captured by both wrapper callbacks, so the dialog is hidden
            // whether the request succeeds or fails, before the caller is notified.
            final int loadingId = LoadingDialog.showLoading(PluginHelper.getMainActivity());
            _tryRequest(client, url, request, new TaskCallback<R>() {
                @Override
                public void onSuccess(R data) {
                    LoadingDialog.hideLoading(loadingId);
                    callbacks.onSuccess(data);
                }

                @Override
                public void onFailed(ErrorInfo errorInfo) {
                    LoadingDialog.hideLoading(loadingId);
                    callbacks.onFailed(errorInfo);
                }
            }, responseType);
        }else {
            _tryRequest(client, url, request, callbacks, responseType);
        }
    }

    /**
     * Login requests default to no loading dialog, while the shorter tryRequest forms default to
     * showing one.
     */
    public <T, R extends HttpGameClient.HttpResponseData<LoginServerResult.ServerData>> void tryLoginRequest(final HttpGameClient client,
                                                                                                             String url,
                                                                                                             T postData,
                                                                                                             final TaskCallback<R> callbacks,
                                                                                                             Class<R> responseType) {
        tryLoginRequest(client, url, postData, callbacks, responseType, false);
    }

    public <T, R extends HttpGameClient.HttpResponseData<LoginServerResult.ServerData>> void tryLoginRequest(final HttpGameClient client,
                                                                                                             String url,
                                                                                                             T postData,
                                                                                                             final TaskCallback<R> callbacks,
                                                                                                             Class<R> responseType,
                                                                                                             boolean showLoading) {
        tryRequest(client, url, postData, new TaskCallback<R>() {
            @Override
            public void onSuccess(final R data) {
                // The suppliers below capture this response object, so later calls on the client
                // keep returning this login's values. Examples are the token and game token.
                if (data.isSucceed()) {
                    client.getToken = () -> data.getData().token;
                    // The numeric user id is turned into a string for the role id, for example 42
                    // becomes "42".
                    client.getRoleId = () -> "" + data.getData().userId;
                    client.getOpenId = () -> data.getData().openId;
                    client.getGameToken = () -> data.getData().gametoken;
                    // Installed only when the response reports success; the caller's callback runs
                    // in either case.
                    HttpGameClient.setSessionClient(client);
                }

                callbacks.onSuccess(data);
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                callbacks.onFailed(errorInfo);
            }
        }, responseType, showLoading);

    }

    /**
     * App id and log-test flag are suppliers, so they are read from app info each time they are
     * used. The base URL is copied once, when the client is created.
     */
    public static HttpGameClient createSessionClient() {
        HttpGameClient client = new HttpGameClient();
        client.getAppId = () -> PluginHelper.getAppInfo().getAppId();
        client.getLogTest = () -> PluginHelper.getAppInfo().getLogTest();
        client.baseUrl = PluginHelper.getAppInfo().getAccountServerUrl();
        return client;
    }

    /**
     * A concrete subclass lets ResponseData.class serve as the responseType class literal, which a
     * parameterized type cannot provide.
     */
    public static class ResponseData extends HttpGameClient.HttpResponseData<LoginServerResult.ServerData> {

    }

    public static class BindResponseData extends HttpGameClient.HttpResponseData<ServedBindResult> {

    }

    /**
     * loginByOpenId fills openId, clientSystemInfo and node but leaves uuId unset.
     */
    public static class RequestData {
        public String openId;
        public JSONObject clientSystemInfo;
        public String node;
        public String uuId;
    }

    /**
     * bindingAccount replaces clientSystemInfo with fresh system info before sending, so the
     * default empty object is only what callers see beforehand.
     */
    public static class BindAccountRequsetData {
        public String account;
        public String password;
        public String phone;
        public String code;
        public String token;
        public String openId;
        public int type;
        public JSONObject clientSystemInfo = new JSONObject();
        public String visitorOpenId;
    }

    /**
     * Builds a fresh session client for each call and posts to the open id login endpoint without
     * a loading dialog. Server refusals and network retries are handled here, so the callback gets
     * either a LoginServerResult or an ErrorInfo.
     */
    public void loginByOpenId(final String openId,
                                       final ServedLoginInfo servedLoginInfo,
                                       final TaskCallback<LoginServerResult> callbacks){
        RequestData data = new RequestData();
        data.openId = openId;
        data.clientSystemInfo = LogUtils.getSystemInfo();
        data.node = servedLoginInfo.loginNode;
        final HttpGameClient client = createSessionClient();

        this.tryLoginRequest(client, "user/v2/loginOpenId", data, new TaskCallback<ResponseData>() {
            @Override
            public void onSuccess(ResponseData res) {
                // A refused login first shows the server's message. onFailed is called from the
                // alert's action, not right away.
                if (!res.ok) {
                    SimpleWidgets.getInstance().showAlert(
                            new SimpleWidgets.ShowAlertDialogParams(res.m),
                            () -> callbacks.onFailed(new ErrorInfo(res.m))
                    );
                    return;
                }
                // Only rawData and serverData are filled; recordData stays null here.
                LoginServerResult result = new LoginServerResult();
                result.rawData = res.rawData;
                result.serverData = res.r;
                HttpGameClient.setSessionClient(client);
                callbacks.onSuccess(result);
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                callbacks.onFailed(errorInfo);
            }
        }, ResponseData.class);
    }

    /**
     * Uses the client supplied by the caller, for example one not yet installed as the session
     * client, and shows the loading dialog.
     */
    public void bindingAccount(final HttpGameClient client,
                               SharedSDKHttpRequest.BindAccountRequsetData data,
                               final TaskCallback<ServedBindResult> callbacks){
        data.clientSystemInfo = LogUtils.getSystemInfo();
        this.tryRequest(client, "user/bindingAccount", data, new TaskCallback<BindResponseData>() {
            @Override
            public void onSuccess(BindResponseData res) {
                // A refusal shows the server message, and onFailed is called from the alert's
                // action; success hands the caller only the bind payload.
                if (!res.isSucceed()) {
                    SimpleWidgets.getInstance().showAlert(
                            new SimpleWidgets.ShowAlertDialogParams(res.getMessage()),
                            () -> callbacks.onFailed(new ErrorInfo(res.getMessage()))
                    );
                    return;
                }
                callbacks.onSuccess(res.getData());
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                callbacks.onFailed(errorInfo);
            }
        }, BindResponseData.class);
    }

}
