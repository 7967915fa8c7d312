/*
 * Sends HTTP requests asynchronously with OkHttp and reports each outcome through a success
 * callback or a failure callback. request builds the call, attaching a body only for methods that
 * require one, and sends any exception thrown by the success handler to the failure handler.
 * postJson and getJson sit on top of request: they add a JSON content type header, read the
 * response body as text and parse it with fastjson into the requested class before handing it on.
 * The callbacks run on OkHttp's dispatcher thread, not on the caller's thread.
 */
package com.dravitia.sdklibs.server;

import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravitia.androidlibs.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

public class HttpClient {

    // 封装一个底层网络请求方法
    public static void request(String method, String url, RequestBody requestBody,  HashMap<String, String> headMap, Callback.Two<Call, IOException> failure, Callback.Two<Call, Response> response  ){
        // Upper-casing lets callers pass "post" or "Post", because OkHttp's body checks compare
        // against upper-case method names.
        String methodFnal = method.toUpperCase();
        Request.Builder builder = new Request.Builder();
        // OkHttp rejects a null body for methods such as POST or PUT, so an empty JSON body is
        // used when the caller passes none.
        if (HttpMethod.requiresRequestBody(methodFnal)) {
            RequestBody body = requestBody;
            if (body == null) {
                body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
            }
            builder.method(methodFnal, body);
        }else{
            // Methods that do not require a body get none, so any requestBody passed with GET or
            // DELETE is dropped.
            builder.method(methodFnal, null);
        }
        if (headMap != null){
            for (Map.Entry<String, String> entry : headMap.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        builder.url(url);
        Request request = builder.build();
        // Each call builds its own OkHttpClient, so calls share no connection pool, timeout or
        // interceptor.
        OkHttpClient client = new OkHttpClient();
        Call responseCall = client.newCall(request);
        responseCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (failure != null){
                    Log.d("HttpClient", "onFailure: " + url);
                    e.printStackTrace();
                    failure.execute(call, e);
                }
            }
            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                // Any exception from the success handler is wrapped in an IOException and passed
                // to failure, including a parse error raised inside postJson or getJson. So one
                // call can reach the success handler first and then the failure handler.
                try {
                    if (response != null){
                        response.execute(call, httpResponse);
                    }
                }catch(Exception e){
                    System.err.println(
                            "ERROR HttpClient onResponse 回调处理异常，method = " +
                            methodFnal + "; url = " + url + ";"
                    );
                    e.printStackTrace();
                    if (failure != null){
                        failure.execute(call, new IOException(e));
                    }
                }
            }
        });
    }

    /**
     * Serializes data to JSON with fastjson and POSTs it. A non-null headMap belongs to the caller
     * and has the Content-Type entry added to it.
     */
    public static <R> void postJson(String url, Object data,  HashMap<String, String> headMap, Callback.Two<Call, IOException> failure, Callback.Four<Call, Response, String, R> response, Class<R> clazz   ){
        if (headMap == null){
            headMap = new HashMap<>();
        }
        headMap.put("Content-Type", "application/json;charset=utf-8");
        String postdata = JSON.toJSONString(data);
        // 只打印请求头的键，避免 token 等敏感值进入日志
        System.out.println("HttpClient request postJSON with url: " + url + ", headMap: " + headMap.keySet().toString() + ", data: " + postdata);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postdata);
        // headMap is reassigned above, so the lambda needs this effectively final copy.
        HashMap<String, String> finalHeadMap = headMap;
        // With no response handler, no wrapper is built and the body is never read. An IOException
        // while reading the body goes straight to failure. Other exceptions, such as a fastjson
        // parse error, escape to request, which wraps them and passes them to failure.
        Callback.Two<Call, Response> responseCallback = (response != null) ? (Call call, Response httpResponse) -> {
            try{
                String bodyString = httpResponse.body().string();
                System.out.println("HttpClient response postJSON with url: " + url + ", headMap: " + finalHeadMap.keySet().toString() + ", data: "
                        + postdata + ", body: " + bodyString);
                R responseData = JSON.parseObject(bodyString, clazz);
                response.execute(call, httpResponse, bodyString, responseData);
            } catch (IOException e) {
                e.printStackTrace();
                if (failure != null){
                    failure.execute(call, e);
                }
            }
        } : null;

        request("POST", url, requestBody,  headMap, failure, responseCallback  );
    }

    /**
     * Builds a GET with data appended as query parameters and parses the reply like postJson, but
     * hands on only the parsed object and not the body text.
     */
    public static <R> void getJson(String url,HashMap<String, String> data,  HashMap<String, String> headMap, Callback.Two<Call, IOException> failure, Callback.Three<Call, Response, R> response, Class<R> clazz   ){
        if (headMap == null){
            headMap = new HashMap<>();
        }
        // Sent as a header even though the GET carries no body.
        headMap.put("Content-Type", "application/json;charset=utf-8");
        if (data != null){
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if (url.indexOf("?") != -1){
                    url += "&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                }else{
                    url +=  "?" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                }
            }
        }
        Callback.Two<Call, Response> responseCallback = (response != null) ? (Call call, Response httpResponse) -> {
            try{
                String bodyString = httpResponse.body().string();
                R responseData = JSON.parseObject(bodyString, clazz);
                response.execute(call, httpResponse, responseData);
            } catch (IOException e) {
                e.printStackTrace();
                if (failure != null){
                    failure.execute(call, e);
                }
            }
        } : null;

        request("GET", url, null,  headMap, failure, responseCallback  );
    }


}
