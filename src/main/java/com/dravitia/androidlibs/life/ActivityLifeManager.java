package com.dravitia.androidlibs.life;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dravitia.androidlibs.Callback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding keyed lifecycle listeners and activity event handlers, and fanning each
 * event out to all of them in registration order; a key registered again replaces its entry.
 */
public class ActivityLifeManager {
    private static ActivityLifeManager Ins;

    /**
     * LinkedHashMap keeps first-insertion order, and a put on an existing key keeps its slot. A
     * replaced entry is therefore still called at its original position.
     */
    private final Map<String, ActivityLifeListener> lifeListeners = new LinkedHashMap<>();
    /**
     * Each map is its own lock. Registration and snapshot hold it only briefly, never while
     * calling out to listeners or handlers.
     */
    private final Map<String, IActivityEventHandler> eventHandlers = new LinkedHashMap<>();

    /**
     * One dispatcher serves all events. It reads the current handlers on every call, so handlers
     * registered after getActivityEventHander still receive later events.
     */
    private final IActivityEventHandler eventDispatcher = new IActivityEventHandler() {
        @Override
        public void onMainActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Nothing catches here: a handler that throws stops dispatch to the handlers after it,
            // and the exception reaches the caller.
            forEachHandler(h -> h.onMainActivityCreated(activity, savedInstanceState));
        }

        @Override
        public void onConfigurationChanged(Activity activity, Configuration newConfiguration) {
            forEachHandler(h -> h.onConfigurationChanged(activity, newConfiguration));
        }

        @Override
        public void onUnityPlayerQuitted(Activity activity) {
            forEachHandler(h -> h.onUnityPlayerQuitted(activity));
        }

        @Override
        public void onUnityPlayerUnloaded(Activity activity) {
            forEachHandler(h -> h.onUnityPlayerUnloaded(activity));
        }

        @Override
        public void onNewIntent(Activity activity, Intent intent) {
            forEachHandler(h -> h.onNewIntent(activity, intent));
        }

        @Override
        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            forEachHandler(h -> h.onRequestPermissionsResult(activity, requestCode, permissions, grantResults));
        }

        @Override
        public void onPermissionsRequestComplete(Activity activity) {
            forEachHandler(h -> h.onPermissionsRequestComplete(activity));
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            forEachHandler(h -> h.onActivityResult(activity, requestCode, resultCode, data));
        }

        @Override
        public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
            forEachHandler(h -> h.onWindowFocusChanged(activity, hasFocus));
        }

        @Override
        public void onLowMemory(Activity activity) {
            forEachHandler(h -> h.onLowMemory(activity));
        }

        @Override
        public void onTrimMemory(Activity activity, int level) {
            forEachHandler(h -> h.onTrimMemory(activity, level));
        }

        @Override
        public boolean dispatchKeyEvent(Activity activity, KeyEvent event) {
            // Unlike the void events, this returns a result, and every handler still runs even
            // after one consumes the event.
            return anyHandlerConsumes(h -> h.dispatchKeyEvent(activity, event));
        }

        @Override
        public boolean onGenericMotionEvent(Activity activity, MotionEvent event) {
            return anyHandlerConsumes(h -> h.onGenericMotionEvent(activity, event));
        }
    };

    private ActivityLifeManager() {
    }

    public static synchronized ActivityLifeManager getInstance() {
        if (Ins == null) {
            Ins = new ActivityLifeManager();
        }
        return Ins;
    }

    /**
     * Installs Android activity callbacks that forward every event to each registered
     * ActivityLifeListener, including listeners registered later.
     */
    public void registerLifecycleCallbacks(Application application) {
        // Each call installs another callback object. Calling this twice delivers every event
        // twice to each listener, so call it once per process.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Listeners are read when the event arrives, so a listener added after this
                // registration still gets later events.
                forEachListener(l -> l.onActivityCreated(activity, savedInstanceState));
            }

            @Override
            public void onActivityStarted(Activity activity) {
                forEachListener(l -> l.onActivityStarted(activity));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                forEachListener(l -> l.onActivityResumed(activity));
            }

            @Override
            public void onActivityPaused(Activity activity) {
                forEachListener(l -> l.onActivityPaused(activity));
            }

            @Override
            public void onActivityStopped(Activity activity) {
                forEachListener(l -> l.onActivityStopped(activity));
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                forEachListener(l -> l.onActivitySaveInstanceState(activity, outState));
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                forEachListener(l -> l.onActivityDestroyed(activity));
            }
        });
    }

    public void putActivityLifeListener(String key, ActivityLifeListener listener) {
        synchronized (lifeListeners) {
            // The same key again replaces the listener without changing its position in the
            // dispatch order.
            lifeListeners.put(key, listener);
        }
    }

    public void putActivityEventHandler(String key, IActivityEventHandler handler) {
        synchronized (eventHandlers) {
            eventHandlers.put(key, handler);
        }
    }

    /**
     * One handler forwarding each event to every registered handler.
     */
    public IActivityEventHandler getActivityEventHander() {
        return eventDispatcher;
    }

    /**
     * Runs on the thread that delivered the event, which for Android lifecycle callbacks is the
     * main thread.
     */
    private void forEachListener(Callback.One<ActivityLifeListener> action) {
        for (ActivityLifeListener l : snapshot(lifeListeners)) {
            action.execute(l);
        }
    }

    private void forEachHandler(Callback.One<IActivityEventHandler> action) {
        for (IActivityEventHandler h : snapshot(eventHandlers)) {
            action.execute(h);
        }
    }

    /**
     * Every handler sees the event; true when at least one consumed it.
     */
    private boolean anyHandlerConsumes(Callback.OneR<IActivityEventHandler, Boolean> action) {
        boolean consumed = false;
        for (IActivityEventHandler h : snapshot(eventHandlers)) {
            // |= does not short-circuit, so every handler is asked even after one returned true.
            consumed |= action.execute(h);
        }
        return consumed;
    }

    /**
     * A copy of the values, so a callee may register entries while an event is dispatched.
     */
    private static <T> List<T> snapshot(Map<String, T> map) {
        // Locks the same map object the put methods lock, so the copy never sees a put half done.
        synchronized (map) {
            return new ArrayList<>(map.values());
        }
    }
}
