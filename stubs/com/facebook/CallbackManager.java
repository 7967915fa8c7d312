// Stand-in for the Facebook SDK's CallbackManager (com.facebook): the app forwards its activity
// results here, and the handler registered for the result's request code answers it.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

    /**
     * True when a handler registered for the request code took the result.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    /**
     * Answers an activity result of the request code it was registered for.
     */
    interface ResultHandler {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /**
     * Keeps one handler per request code; registering a code again replaces its handler.
     */
    class Impl implements CallbackManager {
        private final Map<Integer, ResultHandler> handlers = new HashMap<>();

        public void registerCallback(int requestCode, ResultHandler handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultHandler handler = handlers.get(requestCode);
            return handler != null && handler.onActivityResult(resultCode, data);
        }
    }
}
