/*
 * Builds JSON log payloads from SDK config, device info and the current user session, and posts
 * them asynchronously with OkHttp to endpoints under the configured base URLs. An activation
 * report is sent at most once per process and is retried every five seconds on transport failure.
 * Common events go to log/commonCommit after an OAID lookup, while track and user-data events go
 * to log/viperCommit. A timer-driven online loop counts seconds and reports elapsed time through
 * the common path at growing intervals. The singleton, the activation flag and the loop state are
 * static, so every caller shares them for the life of the process.
 */
package com.dravitia.sdk.plugins.gleesdk.common;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.androidlibs.NativeInfo;
import com.dravitia.androidlibs.SafeRunnable;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.plugins.gleesdk.addons.MySDKConfig;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.game.GameManager;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.LogUtils;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GleeLogHttpClient {
    /**
     * 日志类用的client
     */
    protected static String TAG = "GleeLogHttpClient";

    /**
     * Created eagerly at class load; getInstance always returns this same object.
     */
    protected static GleeLogHttpClient instance = new GleeLogHttpClient();

    public static GleeLogHttpClient getInstance() {
        return instance;
    }

    MySDKConfig getSDKConfig() {
        return MySDKConfig.inst;
    }

    NativeInfo getNativeInfo() {
        return NativeInfo.getInstance();
    }

    public JSONObject getSystemInfo() {
        return LogUtils.getSystemInfo();
    }

    /**
     * Static and only ever set to true here, so activation is attempted at most once per process;
     * it is set before the URL is checked.
     */
    public static boolean isCommitActive = false;

    public void commitActive() {
        commitActiveAnyWay();
    }

    public void commitActiveAnyWay() {
        if(isCommitActive){
            System.out.println("【GleeSDK】 激活调用，二次拦截");
            return;
        }
        isCommitActive = true;
        final String commitActiveUrl = getSDKConfig().commitActiveUrl;
        // The endpoint is formed by plain string concatenation, so the base URL needs its own
        // trailing "/" for the result to end in ".../ad/activation"; a null or empty base skips
        // the report.
        if (commitActiveUrl == null || commitActiveUrl.compareTo("") == 0) return;
        JSONObject root = new JSONObject();
        JSONObject clientData = new JSONObject();
        clientData.put("installTime", getNativeInfo().getInstallTime());
        clientData.put("clientSystemInfo", getSystemInfo());
        clientData.put("model", "release");

        root.put("appId", getSDKConfig().appid);
        root.put("logTest", PluginHelper.getAppInfo().getLogTest());
        root.put("data", clientData);

        // Serialized once outside the task, so every retry posts the identical body, including the
        // same installTime and system-info snapshot.
        String jsonString = root.toJSONString();

        System.out.println("[LogTyper] commitActive request: url: " + commitActiveUrl + "ad/activation, opInfo: " + jsonString);
        Runnable commitTask = new Runnable() {
            @Override
            public void run() {
                // kept so a failed request can schedule this same task again
                Runnable self = this;
                // A new OkHttpClient is built on each attempt; the call is enqueued, so run
                // returns at once and the outcome arrives on an OkHttp worker thread.
                OkHttpClient client = new OkHttpClient();

                Request r = new Request.Builder()
                        .url(commitActiveUrl + "ad/activation")
                        .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString))
                        .build();

                client.newCall(r).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println("[LogTyper] commitActive response: url: " + commitActiveUrl + "ad/activation, extras: " + "failed!");

                        // android.os.Handler needs a Looper, so the delay is scheduled from the UI
                        // thread, whose Looper the Handler binds to; after 5000 ms the same task
                        // runs again, and this repeats for as long as the transport keeps failing.
                        PluginHelper.getMainActivity().runOnUiThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        self.run();
                                    }
                                }, 5000);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Any HTTP response, whatever its status, ends the retry cycle; errors
                        // while reading the body are ignored and not retried.
                        try {
                            String bodyString = response.body().string();

                            System.out.println("[LogTyper] commitActive response: url: " + commitActiveUrl + "ad/activation, extras: " + response.protocol() + " " + response.code() + " " + response.message() + " " + bodyString);
                        } catch (Exception ee) {

                        }
                    }
                });
            }
        };
        // The first attempt runs on the caller's thread, which only builds and enqueues the call.
        commitTask.run();
    }

    /**
     * Defers sending until the OAID lookup calls back; the OAID value itself is not added to the
     * payload, and jsonObj is then modified in place by commitCommonAnyWay.
     */
    public void commitCommon(final JSONObject jsonObj, final TaskCallback<LogEventResult> callbacks) {
        NativeInfo.getInstance().getOAID(new com.dravitia.androidlibs.Callback.One<String>() {
            @Override
            public void execute(String oaid) {
                commitCommonAnyWay(jsonObj, callbacks);
            }
        });
    }

    /**
     * A null logUrl is rejected synchronously through onFailed, before any session or device data
     * is read.
     */
    public void commitCommonAnyWay(JSONObject params, final TaskCallback<LogEventResult> callbacks) {
        final String logUrl = getSDKConfig().logUrl;
        final String appid = getSDKConfig().appid;
        final boolean logTest = PluginHelper.getAppInfo().getLogTest();
        if (logUrl == null) {
            System.out.println("[LogTyper] commonCommit failed: logUrl is null");
            if (callbacks != null) {
                callbacks.onFailed(new ErrorInfo("logUrl 为 null"));
            }
            return;
        }

        LoginServerResult.ServerData userData = GameManager.getInstance().getUserSessionData();

        GleeUserLogDatas userLog = new GleeUserLogDatas();
        // A userId already in params is copied first so that collectServerData, which only fills
        // an empty userId, keeps the caller's value over the session's.
        if (params.containsKey("userId")) {
            userLog.userId = params.getString("userId");
        }
        if (userData != null) {
            userLog.collectServerData(userData);
        }
        userLog.collectGameInfo();

        // Merge order decides which values win: the user-log fields overwrite same-named keys from
        // the caller, and the fixed keys below overwrite both, so a caller's "appId" is always
        // replaced by the configured one.
        params.putAll(PluginHelper.toJSONObject(userLog));
        params.put("appId", appid);
        params.put("isNewInstall", getNativeInfo().isNewInstall());

        // Both branches store the flag's own value, so logTest ends up as the configured boolean
        // either way.
        if (logTest) {
            params.put("logTest", logTest);
        } else {
            params.put("logTest", false);
        }

        params.put("installTime", getNativeInfo().getInstallTime());
        params.put("systemInfo", getSystemInfo());
        // Read separately from the envelope's t below, so the two timestamps can differ by a few
        // milliseconds.
        params.put("t", System.currentTimeMillis());
        params.put("model", "release");

        // The enriched params travel nested under data, beside a point value fixed at 404 and the
        // appId repeated at the top level.
        JSONObject envelope = new JSONObject();
        envelope.put("appId", appid);
        envelope.put("point", 404);
        envelope.put("data", params);
        envelope.put("t", System.currentTimeMillis());

        String jsonString = envelope.toJSONString();
        System.out.println("[LogTyper] commonCommit request: url: " + logUrl + "log/commonCommit" + ", opInfo: " + jsonString);
        OkHttpClient client = new OkHttpClient();

        Request r = new Request.Builder()
                .url(logUrl + "log/commonCommit")
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString))
                .build();

        client.newCall(r).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("[LogTyper] commonCommit response: url: " + logUrl + "log/commonCommit, extras: " + "failed!");

                if (callbacks != null) {
                    callbacks.onFailed(new ErrorInfo(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Success is reported for any HTTP response, whatever the status code; only
                // transport failures, including a body cut off mid-stream, reach onFailed.
                try {
                    System.out.println("[LogTyper] commonCommit response: url: " + logUrl + "log/commonCommit, extras: " + response.protocol() + " " + response.code() + " " + response.message() + " " + response.body().string());
                } catch (IOException e) {
                    // The return keeps onSuccess from also firing after the failure path has
                    // already called onFailed.
                    onFailure(call, e);
                    return;
                }

                if (callbacks != null) {
                    callbacks.onSuccess(new LogEventResult());
                }
            }
        });
    }

    /**
     * Posts a flat record with eventType fixed to "track"; unlike the common path there is no OAID
     * wait, and the caller's eventParams is nested whole rather than merged.
     */
    public void commitTrack(String eventName, JSONObject eventParams, final TaskCallback<LogEventResult> callbacks) {
        final String logUrl = getSDKConfig().logUrl;
        final String appid = getSDKConfig().appid;
        PluginHelper.getAppInfo().getLogTest();
        if (logUrl == null) {
            System.out.println("[LogTyper] commitTrack failed: logUrl is null");
            if (callbacks != null) {
                callbacks.onFailed(new ErrorInfo("logUrl 为 null"));
            }
            return;
        }

        LoginServerResult.ServerData userData = GameManager.getInstance().getUserSessionData();

        JSONObject finalObj = new JSONObject();
        finalObj.put("appId", appid);
        // Without a user session both userId and roleId fall back to the number 1; with one, both
        // take the session userId.
        finalObj.put("userId", userData != null ? userData.userId : 1);
        finalObj.put("roleId", userData != null ? userData.userId : 1);
        finalObj.put("deviceId", getNativeInfo().getDeviceId());
        finalObj.put("gameDeviceId", getNativeInfo().getGameDeviceId());
        // The game info is dereferenced without a null check, so it must already be available when
        // this is called.
        finalObj.put("districtId", GameManager.getInstance().getGameInfo().getDistrictId());
        finalObj.put("model", "release");

        finalObj.put("eventType", "track");
        finalObj.put("eventName", eventName);
        finalObj.put("eventParams", eventParams);
        // The timestamp key here is tc, not the t used by commitCommonAnyWay.
        finalObj.put("tc", System.currentTimeMillis());


        String jsonString = finalObj.toJSONString();
        System.out.println("[LogTyper] commitTrack request: url: " + logUrl + "log/viperCommit" + ", opInfo: " + jsonString);
        OkHttpClient client = new OkHttpClient();

        Request r = new Request.Builder()
                .url(logUrl + "log/viperCommit")
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString))
                .build();

        client.newCall(r).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("[LogTyper] commitTrack response: url: " + logUrl + "log/viperCommit, extras: " + "failed!");

                if (callbacks != null) {
                    callbacks.onFailed(new ErrorInfo(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    System.out.println("[LogTyper] commitTrack response: url: " + logUrl + "log/viperCommit, extras: " + response.protocol() + " " + response.code() + " " + response.message() + " " + response.body().string());
                } catch (IOException e) {
                    // As in commitCommonAnyWay, a failed body read is reported through onFailure
                    // and onSuccess is skipped.
                    onFailure(call, e);
                    return;
                }

                if (callbacks != null) {
                    callbacks.onSuccess(new LogEventResult());
                }
            }
        });
    }

    /**
     * Same payload and endpoint as commitTrack, except eventType comes from the caller and no
     * eventName key is sent.
     */
    public void commitUserData(String eventType, JSONObject eventParams, final TaskCallback<LogEventResult> callbacks) {
        final String logUrl = getSDKConfig().logUrl;
        final String appid = getSDKConfig().appid;
        PluginHelper.getAppInfo().getLogTest();
        if (logUrl == null) {
            System.out.println("[LogTyper] commitTrack failed: logUrl is null");
            if (callbacks != null) {
                callbacks.onFailed(new ErrorInfo("logUrl 为 null"));
            }
            return;
        }

        LoginServerResult.ServerData userData = GameManager.getInstance().getUserSessionData();

        JSONObject finalObj = new JSONObject();
        finalObj.put("appId", appid);
        finalObj.put("userId", userData != null ? userData.userId : 1);
        finalObj.put("roleId", userData != null ? userData.userId : 1);
        finalObj.put("deviceId", getNativeInfo().getDeviceId());
        finalObj.put("gameDeviceId", getNativeInfo().getGameDeviceId());
        finalObj.put("districtId", GameManager.getInstance().getGameInfo().getDistrictId());
        finalObj.put("model", "release");

        finalObj.put("eventType", eventType);
        finalObj.put("eventParams", eventParams);
        finalObj.put("tc", System.currentTimeMillis());


        String jsonString = finalObj.toJSONString();
        System.out.println("[LogTyper] commitUserData request: url: " + logUrl + "log/viperCommit" + ", opInfo: " + jsonString);
        OkHttpClient client = new OkHttpClient();

        Request r = new Request.Builder()
                .url(logUrl + "log/viperCommit")
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString))
                .build();

        client.newCall(r).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("[LogTyper] commitUserData response: url: " + logUrl + "log/viperCommit, extras: " + "failed!");

                if (callbacks != null) {
                    callbacks.onFailed(new ErrorInfo(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Reading the body consumes and closes it, so the response is logged once and
                    // not read again.
                    System.out.println("[LogTyper] commitUserData response: url: " + logUrl + "log/viperCommit, extras: " + response.protocol() + " " + response.code() + " " + response.message() + " " + response.body().string());
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }

                if (callbacks != null) {
                    callbacks.onSuccess(new LogEventResult());
                }
            }
        });
    }

    /**
     * Guide steps are sent as common events with eventId 1, carrying the step index and name.
     */
    public void commitGuide(int index, String eventName, TaskCallback<LogEventResult> callback) {
        JSONObject params = new JSONObject();
        params.put("eventId", 1);
        params.put("index", index);
        params.put("eventName", eventName);

        commitCommon(params, callback);
    }

    /**
     * Sent as eventId 10 with no callback, so an outcome is only printed; time is the number of
     * one-second ticks since the previous report.
     */
    public void commitOnlineTime(long time) {
        JSONObject params = new JSONObject();
        params.put("eventId", 10);
        params.put("eventLongValue", time);

        commitCommon(params, null);
    }

    /**
     * Scales the report cap: the loop's largest interval is 60 times this value in ticks, so the
     * default 0.5 gives 30 ticks.
     */
    protected float onlineLoopTime = 0.5f;

    public float getOnlineLoopTime() {
        return onlineLoopTime;
    }

    public void setOnlineLoopTime(float onlineLoopTime) {
        this.onlineLoopTime = onlineLoopTime;
    }

    /**
     * mLoopTime counts ticks since the last report, mAllLoopTime counts all ticks and is not read
     * in this class, mNextSend is the tick count that triggers the next report and mMaxSendTime
     * caps it; -1 means not yet computed.
     */
    static Timer mOnlineTimer = null;
    static volatile boolean mIsLoopRunning = false;
    static long mLoopTime = 0;
    static long mAllLoopTime = 0;
    static long mNextSend = -1;
    static long mMaxSendTime = -1;

    public void startOnlineLoop(final TaskCallback<AnyResult> callback) {
        // Only exactly zero is rejected; callback must be non-null because it is invoked on both
        // the failure and success paths.
        if (getOnlineLoopTime() == 0) {
            System.out.println("[LogTyper] error: onlineLoopTime is 0 !!");
            callback.onFailed(new ErrorInfo("online loop time is 0"));
            return;
        }
        mIsLoopRunning = true;
        // Computed only on the first start, so a later setOnlineLoopTime does not change the cap.
        if (mMaxSendTime == -1) {
            mMaxSendTime = (int) (60 * getOnlineLoopTime());
        }

        if (mNextSend == -1) {
            // With the default cap of 30, 30 / 16 is 1 in integer division, so the floor lifts the
            // first report to 5 ticks.
            mNextSend = mMaxSendTime / 16;
            if (mNextSend < 5) {
                mNextSend = 5;
            }
        }

        // Only one Timer is ever created; a restart after stopOnlineLoop reuses it and just sets
        // mIsLoopRunning again.
        if (mOnlineTimer == null) {
            mOnlineTimer = new Timer();
            // The first tick fires 500 ms after scheduling and then every 1000 ms, on the Timer's
            // own background thread.
            mOnlineTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // While stopped the timer keeps firing, but each tick returns without
                    // counting.
                    if (!mIsLoopRunning) return;
                    mLoopTime++;
                    mAllLoopTime++;

                    if (mLoopTime >= mNextSend) {
                        // The interval doubles up to the cap: with the default values, reports go
                        // out after 5, 10 and 20 ticks, and then every 30.
                        mNextSend = Math.min(mMaxSendTime, mNextSend * 2);
                        commitOnlineTime(mLoopTime);

                        mLoopTime = 0;
                    }
                }
            }, 500, 1000);
        }

        callback.onSuccess(AnyResult.defaultValue);
    }

    /**
     * Only clears the running flag; the timer, the accumulated mLoopTime and the current interval
     * are kept, so counting resumes where it left off on the next start.
     */
    public void stopOnlineLoop(final TaskCallback<AnyResult> callback) {
        mIsLoopRunning = false;

        callback.onSuccess(AnyResult.defaultValue);
    }
}
