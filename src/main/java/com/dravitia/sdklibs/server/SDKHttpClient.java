/*
 * Posts requests to an SDK server with OkHttp. tryRequest puts the caller's JSON under a data key
 * inside an envelope of shared fields from getSessionInfo. tryRequestPost then sends it with
 * token, appId and role headers taken from the static savedUserInfo and the app info. The reply
 * body text goes to the TaskCallback's onSuccess whatever the HTTP status. Network errors and
 * exceptions while handling the reply go to onFailed.
 */
package com.dravitia.sdklibs.server;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SDKHttpClient {
    public static String TAG = "SDKHttpClient";
    // SDK 服务器请求本地保存的用户登录数据，用于填写请求数据的公共字段
    public static SavedUserInfo savedUserInfo = new SavedUserInfo();
    /**
     * One envelope object per client, overwritten by each getSessionInfo call.
     */
    public CommonRequestData sessionData= new CommonRequestData();

    // Get Request Common Data
    // 基本上每一次请求的 data 中都会带有同样的参数，因此封装一个方法，先将这些参数填入。
    protected CommonRequestData getSessionInfo(){
        // Returns sessionData itself after overwriting its fields, not a copy, so every call on
        // this client resets and shares the same object; data is never set here.
        CommonRequestData tempSessionData = sessionData;
        tempSessionData.appId = getAppId();
        // A userId still at its default of 0 gives the role "0".
        tempSessionData.role = "" + savedUserInfo.userId;
        tempSessionData.index = 0;
        tempSessionData.retry = 0;
        tempSessionData.v = 1;
        tempSessionData.t = null;
        tempSessionData.name = null;
        return tempSessionData;
    }

    // 执行 SDK 服务器的接口请求
    public void tryRequest(String server, String url, JSONObject data, TaskCallback<String> callback){
        // 通用最外层的请求参数为为
        // {appId:sssss, data:{}}
        JSONObject postData = JSON.parseObject(JSON.toJSONString(getSessionInfo()));
        postData.put("data", data);
        String bodyJson = postData.toJSONString();
        tryRequestPost(server + url, bodyJson, callback);
    }

    // 获取分派到的 app Id
    public String getAppId(){
        return PluginHelper.getAppInfo().getAppId();
    }

    // 利用 okhttp 请求
    protected void tryRequestPost(String rawurl, String bodyString, TaskCallback<String>  callback){
        Log.d(TAG,"rawurl:" + rawurl+"\n"+"netdata:postdata: "+bodyString);
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        // The token and role headers come from the static savedUserInfo, so every SDKHttpClient
        // instance sends the same user.
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("token", savedUserInfo.token)
                .addHeader("appId", getAppId())
                .addHeader("role", "" + savedUserInfo.userId)
                .url(rawurl)
                .post(RequestBody.create(type, bodyString))
                .build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
                if (callback != null){
                    callback.onFailed(new ErrorInfo(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The status is only logged; a 404 or 500 reply still reaches onSuccess with its
                // body.
                Log.d(TAG, response.protocol() + " " +response.code() + " "  + response.message());
                if (callback != null){
                    try {
                        String bodyString = response.body().string();
                        Log.d(TAG, "rawurl:" + rawurl+"\n"+"netdata:response text: " + bodyString);
                        callback.onSuccess(bodyString);
                    }catch(Exception e){
                        System.err.println(
                                "ERROR SDKHttpClient onResponse 回调处理异常, rawurl = " +
                                        rawurl + ";bodyString = " + bodyString
                        );
                        e.printStackTrace();
                        callback.onFailed(new ErrorInfo(e.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * The token stays empty and userId stays 0 until these fields are assigned.
     */
    public static class SavedUserInfo{
        public long userId;
        public String token = "";
    }
}
