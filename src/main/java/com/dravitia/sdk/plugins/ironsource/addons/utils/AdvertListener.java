/*
 * Holds two listener slots, load and show, that an agent listener fans events out to, and
 * resetting a slot puts the default back. Both slots start with the default, and set replaces in
 * place, so the vector keeps its two entries.
 */
package com.dravitia.sdk.plugins.ironsource.addons.utils;

import java.util.Vector;

public class AdvertListener<T> {
    /**
     * Vector.set is not a structural change, so slots can be swapped while the agent iterates
     * without a ConcurrentModificationException.
     */
    public Vector<T> advertListeners = new Vector(2);
    public T advertListenerAgent;
    public T defaultListener;

    public AdvertListener(T defaultListener, T advertListenerAgent) {
        this.defaultListener = defaultListener;
        // slot 0 holds the load listener, slot 1 the show listener
        advertListeners.add(0, defaultListener);
        advertListeners.add(1, defaultListener);
        this.advertListenerAgent = advertListenerAgent;
    }

    public void setOnLoadListener(T loadListener) {
        advertListeners.set(0, loadListener);
    }

    public void resetOnLoadListener() {
        advertListeners.set(0, defaultListener);
    }

    public void setOnShowListener(T showListener) {
        advertListeners.set(1, showListener);
    }

    public void resetOnShowListener() {
        advertListeners.set(1, defaultListener);
    }

    public void clear() {
        advertListeners.set(0, null);
        advertListeners.set(1, null);
    }
}
