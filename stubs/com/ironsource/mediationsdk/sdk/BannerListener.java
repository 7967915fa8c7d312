// Stand-in for the IronSource mediation SDK's banner listener (com.ironsource.mediationsdk), which
// can't be had here: the callbacks the project implements.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Receives the events of one banner layout.
 */
public interface BannerListener {
    void onBannerAdLoaded();

    void onBannerAdLoadFailed(IronSourceError error);

    void onBannerAdClicked();

    void onBannerAdScreenPresented();

    void onBannerAdScreenDismissed();

    void onBannerAdLeftApplication();
}
