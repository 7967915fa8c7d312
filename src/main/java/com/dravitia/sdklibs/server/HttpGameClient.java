/*
 * Posts game server requests. Each payload is wrapped in an envelope holding appId, role, a
 * request index and a retry count, and headers are built from whichever supplier callbacks are
 * set. requestFromData does the sending: it may show a loading modal keyed by an index, signs the
 * envelope when a game token supplier is set, and posts through HttpClient.postJson. On success
 * the parsed response, with its raw JSON attached, goes to the caller's callback. On failure the
 * modal is closed and onFailure receives a retry action that resends the same envelope with retry
 * raised by one. A static field holds one client shared as the session client.
 */
package com.dravitia.sdklibs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitia.androidlibs.Callback;
import com.dravitia.androidlibs.NativeInfo;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.linsh.utilseverywhere.EncryptUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class HttpGameClient {

    /**
         * 地址根路径
         */
    public String baseUrl;

    /**
     * Until this supplier is replaced, asking for the app id throws an Error, so a request made
     * before a real supplier is assigned fails at that point; requestFromData calls it without a
     * null check.
     */
    public Callback.ZeroR<String> getAppId = () -> {
        throw new Error("未设置APPID");
    }; //通用请求参数-appId

    public Callback.ZeroR<String> getToken; //通用请求参数-token

    public Callback.ZeroR<String> getRoleId; //通用请求参数-roleId

    public Callback.ZeroR<String> getOpenId; //通用请求参数-openId

    public Callback.ZeroR<String> getGameToken; //额外请求参数-游戏token

    public Callback.ZeroR<Boolean> getLogTest; //额外请求参数-游戏logTest

    /**
     * Counters for loading modal ids and for request indexes; getLoadingIndex reads the first, and
     * each new request raises the second.
     */
    protected int _loadingIndex = 1000000;

    protected int _requestIndex = 1000000;

    /**
     * Returns the current value and then increments it, so the first call gives 1000000 and the
     * next gives 1000001.
     */
    public int getLoadingIndex(){
        return _loadingIndex++;
    }

    // 给接口响应数据增加的通用数据
    public static class HttpResponseData<T>{
        /**
         * fastjson fills these from the response body. rawData is overwritten after parsing with
         * the whole body as a JSONObject.
         */
        public int errorcode;
        public int c;
        public String m;
        public boolean ok;
        public int ts;
        // 通用数据
        public T r;
        // 原始对象
        public JSONObject rawData;
        /**
         * Success is read from ok alone, not from c or errorcode.
         */
        public boolean isSucceed(){
            return ok;
        }

        public int getCode(){
            return c;
        }

        public String getMessage(){
            return m;
        }

        public T getData(){
            return r;
        }

    }

    // 给请求数据增加的通用数据
    public static class HttpRequestData<T>{
        /**
         * Serialized as the POST body. Retries resend this same object, so index stays fixed while
         * retry grows.
         */
        public String appId;
        public int index;
        public int retry;
        public String role;
        public T data;

        public String packageTag;

    }

    // 请求前弹窗
    public Callback.Two<Integer,String> showLoadingModalCallback = null;
    // 请求后关闭
    public Callback.Two<Integer,String> closeLoadingModalCallback = null;

    /**
     * Shows the loading modal by default.
     */
    public <T,R extends HttpResponseData<?>> void request(String path, T data,  Callback.One<R> callback, Callback.One<Callback.Zero> onFailure, Class<R> clazz ){
        request(path, data, callback, onFailure, true, clazz);
    }

    public <T,R extends HttpResponseData<?>> void request(String path, T data,  Callback.One<R> callback,  Callback.One<Callback.Zero> onFailure, Boolean showLoading, Class<R> clazz ){
        // Pre-increment, so the first request gets index 1000001.
        _requestIndex++;
        HttpRequestData<T> requestData = new HttpRequestData<T>();
        // The suppliers are called once here for the body, and the headers call them again on
        // every attempt.
        requestData.appId = getAppId != null ? getAppId.execute() : null;
        requestData.role = getRoleId != null ? getRoleId.execute() : null;
        requestData.index = _requestIndex;
        requestData.retry = 0;
        requestData.data = data;
        // packageTag goes into both the body and the headers.
        requestData.packageTag = PluginHelper.getAppInfo().getPackageTag();
        requestFromData(path, requestData, callback,  onFailure, false, -1, showLoading, clazz);
    }

    /**
     * reFire marks a resend from the retry action. A loadingIndex of -1 asks for a fresh modal id;
     * retries pass the first attempt's id, so the same modal is shown and closed.
     */
    protected <T,R extends HttpResponseData<?>> void requestFromData(String path, HttpRequestData<T> requestData,  Callback.One<R> callback,  Callback.One<Callback.Zero> onFailure, boolean reFire, int loadingIndex, Boolean showLoading, Class<R> clazz ){
        // 发送请求前将token放入请求中
        String url = (baseUrl.endsWith("/") ? baseUrl :  baseUrl + "/" ) + path  + "?v=" +  NativeInfo.getInstance().getVersionName() ;

        if (loadingIndex == -1){
            loadingIndex = getLoadingIndex();
        }

        // Only a first attempt shows the modal here; the retry action shows it itself before
        // resending.
        if (!reFire && showLoading && showLoadingModalCallback != null){

            final int finalLoadingIndex = loadingIndex;
            PluginHelper.runOnUiThreadSafe(()->{
                showLoadingModalCallback.execute(finalLoadingIndex, path);
            });
        }
            // Headers are rebuilt on every attempt, so the supplier values and the signature match
            // the current state and the current retry count.
            HashMap<String, String> headMap = new HashMap<>();
            headMap.put("appId", getAppId.execute());

            if (getToken != null){
                headMap.put("token", getToken.execute());
            }

            if ( getRoleId != null){
                headMap.put("role", getRoleId.execute());
            }

            if ( getOpenId != null){
                headMap.put("openId", getOpenId.execute());
            }

        headMap.put("versionCode", "" +  NativeInfo.getInstance().getVersionCode());

        headMap.put("packageTag", PluginHelper.getAppInfo().getPackageTag());

            // With a game token, the envelope is signed with the MD5 of the second half of
            // getToken's token followed by the envelope JSON. A token "abcdefg" has length 7, so
            // substring(3) gives "defg". Because retry is part of the envelope, each resend gets a
            // new sign.
            if (getGameToken != null){
                headMap.put("Authorization", "Bearer " + getGameToken.execute());
                String signData = JSON.toJSONString(requestData);
                if (getToken != null){
                    String token = getToken.execute();
                    String subToken = token.substring( token.length()/2 );
                    signData = subToken + signData;
                }
                String sign = EncryptUtils.encryptMD5ToString(signData);
                headMap.put("sign", sign);
            }

            if (getLogTest != null){
                headMap.put("logTest", getLogTest.execute().toString());
            }
            // uiLanguage and language carry the same value.
            headMap.put("uiLanguage",  NativeInfo.getInstance().getCurrentLanguage());
            headMap.put("language",  NativeInfo.getInstance().getCurrentLanguage());
            headMap.put("country",  NativeInfo.getInstance().getCountry());

        final int finalLoadingIndex = loadingIndex;
        // The failure path also covers exceptions thrown while handling a response, such as a body
        // fastjson cannot parse, because HttpClient routes those to failure.
        HttpClient.postJson(url,requestData, headMap , (Call call, IOException e)->{
            // Calling this action resends the same envelope after raising retry. showLoading is
            // passed on, so the modal is handled the same way on every attempt.
            Callback.Zero retry = ()->{
                // 重启发送步骤，不关闭弹窗
                if ((showLoading && showLoadingModalCallback != null)){
                    PluginHelper.runOnUiThreadSafe(()->{
                        showLoadingModalCallback.execute(finalLoadingIndex, path);
                    });

                }
                    requestData.retry++;
                    requestFromData(path,  requestData,callback, onFailure,true, finalLoadingIndex, showLoading, clazz);

            };

            // The modal is closed before onFailure runs and is reopened only if the caller invokes
            // retry.
            if (showLoading && closeLoadingModalCallback != null){
                PluginHelper.runOnUiThreadSafe(()->{
                    closeLoadingModalCallback.execute(finalLoadingIndex, path);
                });
            }
            PluginHelper.runOnUiThreadSafe(()->{
                onFailure.execute(retry);
            });
        }, (Call call, Response response, String bodyString, R responseData)->{
            // Runs on the network callback thread and sets rawData to the whole body before the
            // caller sees the object. If this line throws, the failure path runs instead.
            responseData.rawData = JSON.parseObject(bodyString);
            // The caller's callback is handed to runOnUiThreadSafe before the modal close is.
            PluginHelper.runOnUiThreadSafe(()->{
                callback.execute(responseData);
            });
            if (showLoading && closeLoadingModalCallback != null){
                PluginHelper.runOnUiThreadSafe(()->{
                    closeLoadingModalCallback.execute(finalLoadingIndex, path);
                });
            }
        }, clazz);
    }

    /**
     * Holds one process-wide client set by setSessionClient; getSessionClient returns null until
     * it is set.
     */
    static HttpGameClient _client;

    public static void setSessionClient(HttpGameClient client){
        _client = client;
    }

    public static HttpGameClient getSessionClient(){
        return _client;
    }


}
