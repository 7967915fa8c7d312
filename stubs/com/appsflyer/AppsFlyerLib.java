// Stand-in for the AppsFlyer attribution SDK (com.appsflyer.AppsFlyerLib): keeps the dev key, the
// OAID and every logged event with its values; start answers the conversion listener (an organic
// install, first launch only once per process; a failure without dev key). Nothing is sent.
package com.appsflyer;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public String devKey;
    public String oaid;
    public int starts;
    public AppsFlyerConversionListener conversionListener;
    /** Events in the order logged: name and a copy of the values. */
    public final List<Pair<String, Map<String, Object>>> loggedEvents = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        starts++;
        if (conversionListener == null) {
            return;
        }
        if (devKey == null || devKey.isEmpty()) {
            conversionListener.onConversionDataFail("no dev key");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", starts == 1);
        // Answered at once inside start; the AppsFlyer SDK answers later, after its server
        // replies.
        conversionListener.onConversionDataSuccess(data);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        loggedEvents.add(new Pair<>(eventName, eventValues == null ? null : new HashMap<>(eventValues)));
    }

    public void setOaidData(String oaid) {
        this.oaid = oaid;
    }
}
