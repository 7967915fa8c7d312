/*
 * An ad-tracking addon that sends every custom event to GleeLogHttpClient.commitCommon, filling
 * eventName from the key when the data lacks one. Video-ad events, meaning eventId "4" with index
 * "2", "102" or "12", also post their adPreEcpm value to the "user/video" endpoint of
 * SharedSDKHttpRequest, retrying a failed request up to three times. init must run before
 * logCustomEvent, because it creates the logTyper that every event uses.
 */
package com.dravitia.sdk.plugins.gleesdk.addons;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingBase;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdk.plugins.gleesdk.common.GleeLogHttpClient;
import com.dravitia.sdklibs.server.SharedSDKHttpRequest;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class MyAdTracking extends AdTrackingBase {
    protected ChannelPlugin _plugin;
    protected LogTyper logTyper;

    @Override
    public void init(ChannelPlugin plugin) {
        this._plugin = plugin;
        logTyper = new LogTyper(plugin.getSDKName(),getName());
    }

    protected GleeLogHttpClient getLogClient(){
        return GleeLogHttpClient.getInstance();
    }


    /**
     * The body of the user/video request: the ad eCPM, plus videoType 1 for index "2" and 2 for
     * "102" or "12".
     */
    public static class EcpmData
    {
        public double videoEcpm;//视频ECPM
        public int videoType;
    }

    @Override
    public void logCustomEvent(LogCustomEventParams params, TaskCallback<LogEventResult> taskCallback) {
        JSONObject jo = PluginHelper.toJSONObject(params.data);
        // eventName comes from params.key only when the data has none, so a caller-supplied
        // eventName wins.
        if(jo.get("eventName")==null){
            jo.put("eventName", params.key);
        }
        logTyper.logCustomEvent("before",params.key,jo);

        // Both fields are read from the raw params.data, not from jo, and either may be null,
        // which skips the video branch.
        String eventId =  params.data.get("eventId");//事件类别
        String index =  params.data.get("index");//事件类型
        Log.e("AdTracking","eventId ="+eventId + " index"+index );

        //广告相关的。eventId= 4，index=2，102 ，12
        if (eventId!= null && eventId.equals("4") && index !=null && (index.equals("2")||index.equals("102")||index.equals("12")) ) {
            //定制：视频广告ADECPM
            String ecpmStr = params.data.get("adPreEcpm");
            // A missing or empty adPreEcpm skips the video request, though the common commit below
            // still runs.
            if( ecpmStr !=null && !ecpmStr.isEmpty()){
                EcpmData ecpmData = new EcpmData();
                // Double.parseDouble throws NumberFormatException on non-numeric text; the
                // exception would leave the method before commitCommon is reached.
                ecpmData.videoEcpm = Double.parseDouble(ecpmStr);
                ecpmData.videoType = index.equals("2")? 1:2;
                Log.e("AdTracking"," ecpm"+ecpmStr);
                // The token, role id and game token are fetched only to be logged, with both
                // tokens masked as "***" or "null".
                String findToken  =  SharedSDKHttpRequest.getInstance().getClient().getToken.execute();
                Log.e("AdTracking"," token"+(findToken != null ? "***" : "null"));
                String findRoleId  =  SharedSDKHttpRequest.getInstance().getClient().getRoleId.execute();
                Log.e("AdTracking"," role"+findRoleId);
                String findGameToken  =  SharedSDKHttpRequest.getInstance().getClient().getGameToken.execute();
                Log.e("AdTracking"," gameToken"+(findGameToken != null ? "***" : "null"));
                // An AtomicInteger is used because the retry lambda can only capture an
                // effectively final variable, yet must count across calls. Failures 1, 2 and 3
                // each trigger retry.execute(); on failure 4 the count is 4 > 3, so nothing more
                // is sent.
                AtomicInteger retries = new AtomicInteger();
                SharedSDKHttpRequest.getInstance().getClient().request("user/video",ecpmData,(resp) -> {
                    Log.e("AdTracking"," send resp data="+ PluginHelper.toJSONObject(resp).toJSONString());
                },(retry) -> {
                    // A failed request is retried at most three times.
                    if (retries.incrementAndGet() <= 3) {
                        retry.execute();
                        Log.e("AdTracking","retry");
                    }
                },SharedSDKHttpRequest.ResponseData.class);
            }
        }
        // Runs for every event, video or not, and does not wait for the user/video request to
        // finish.
        getLogClient().commitCommon(jo, taskCallback);
        logTyper.logCustomEvent("after",params.key,jo);
    }
}
