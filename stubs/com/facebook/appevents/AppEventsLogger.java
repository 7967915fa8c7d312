// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents): keeps every event
// logged on any logger, so a run or a test can read them.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

    public static class LoggedEvent {
        public final String name;
        public final Bundle parameters;

        LoggedEvent(String name, Bundle parameters) {
            this.name = name;
            this.parameters = parameters;
        }
    }

    private static final List<LoggedEvent> events = new ArrayList<>();

    private AppEventsLogger() {
    }

    /**
     * The context may be null: events are kept in the process.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        synchronized (events) {
            // Nothing is sent; the Facebook SDK batches events and uploads them.
            events.add(new LoggedEvent(eventName, parameters == null ? new Bundle() : new Bundle(parameters)));
        }
    }

    /**
     * Events logged so far, oldest first.
     */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
