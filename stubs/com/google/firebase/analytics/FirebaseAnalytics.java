// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): keeps every
// logged event with its parameters so a run or test can read them; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    public static class Event {
        public static final String APP_OPEN = "app_open";
        public static final String LOGIN = "login";
        public static final String SIGN_UP = "sign_up";
        public static final String PURCHASE = "purchase";
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String CURRENCY = "currency";
    }

    private static FirebaseAnalytics instance;

    /** Events in the order logged: name and a copy of the parameters. */
    public final List<Pair<String, Bundle>> loggedEvents = new ArrayList<>();
    public boolean collectionEnabled = true;

    /**
     * The context is ignored here, though the real getInstance uses it; a null context is
     * accepted.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            loggedEvents.add(new Pair<>(name, params == null ? null : new Bundle(params)));
        }
    }
}
