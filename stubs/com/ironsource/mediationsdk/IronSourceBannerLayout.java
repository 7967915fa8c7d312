// Stand-in for the IronSource mediation SDK's banner view (com.ironsource.mediationsdk), which
// can't be had here: a FrameLayout that shows a plain coloured placeholder with the word "Ad" at
// the banner's height, and hands its load events to the listener set on it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * The view a banner is shown in; made by IronSource.createBanner.
 */
public class IronSourceBannerLayout extends FrameLayout {
    final ISBannerSize size;
    BannerListener bannerListener;
    boolean destroyed = false;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
        setBackgroundColor(Color.rgb(0x2E, 0x6D, 0xB4));
        setMinimumHeight((int) (size.getHeight() * getResources().getDisplayMetrics().density));
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }
}
