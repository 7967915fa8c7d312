package com.dravitia.sdk.plugins.appsflyer.addons.oiad;

import android.content.Context;

/**
 * Device id (OAID) query for AppsFlyer. No OAID provider is linked in, so every query is answered
 * once, at once, with "" ("no id"); a provider would hand on the bare id.
 */
public class OIADHelper {

    /**
     * Receives the bare OAID, or "" when there is none.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private final AppIdsUpdater _listener;

    /**
     * listener may be null; getDeviceIds then does nothing at all.
     */
    public OIADHelper(AppIdsUpdater listener) {
        _listener = listener;
    }

    public void getDeviceIds(Context context) {
        if (_listener != null) {
            // The answer arrives on the calling thread before getDeviceIds returns; context is not
            // used.
            _listener.OnIdsAvalid("");
        }
    }
}
