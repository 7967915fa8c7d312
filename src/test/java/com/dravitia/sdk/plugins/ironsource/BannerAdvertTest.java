package com.dravitia.sdk.plugins.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dravitia.example.GameSession;
import com.dravitia.example.GameSession.Results;
import com.dravitia.sdk.isdkplugin.advert.IAdvert;
import com.dravitia.sdk.isdkplugin.advert.AdvertWrapper;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdklibs.common.AnyResult;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The banner's place in the main activity's view tree through GleeSDK.getAdvert(), and the advert
 * types through the script wrapper.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdvertTest extends AdvertTestBase {

    @Test
    public void bannerJoinsTheMainActivityShowsHidesAndGoes() {
        // The banner is created only after init, so its layout exists in the view tree.
        startIronSource();
        IAdvert advert = GleeSDK.getAdvert();
        AdUnitOpInfo banner = op("BannerAdvert", "home");
        Results<CreateAdUnitResult> created = new Results<>();
        advert.createAdUnit(new AdCreateInfo("BannerAdvert"), created);
        assertTrue(created.got.get(0), created.got.get(0).contains("\"placementId\":\"bn-placement\""));
        // A load before the banner is placed still answers success at once with an empty result.
        Results<AnyResult> early = new Results<>();
        advert.loadAdUnit(banner, early);
        assertEquals(List.of("success {}"), early.got);

        // Only y is set, and the answer echoes the applied style.
        SetAdUnitStyleInfo style = new SetAdUnitStyleInfo();
        style.queryInfo = banner.queryInfo;
        style.styleInfo.y = 40;
        Results<AdUnitStyle> styled = new Results<>();
        advert.setAdUnitStyle(style, styled);
        assertTrue(styled.got.get(0), styled.got.get(0).contains("\"y\":40"));
        ViewGroup decor = (ViewGroup) game.get().getWindow().getDecorView();
        IronSourceBannerLayout view = findBanner(decor);
        assertTrue(view != null && view.getMinimumHeight() > 0);
        // The style and the hiding act on the banner's container, not on the
        // IronSourceBannerLayout itself.
        View container = (View) view.getParent();
        assertEquals(40f, container.getY(), 0f);

        // Banner loads answer synchronously, so got is filled as soon as the call returns.
        Results<AnyResult> load = new Results<>();
        advert.loadAdUnit(banner, load);
        assertEquals(List.of("success {}"), load.got);
        assertTrue(advert.isAdUnitReady(banner));

        Results<ShowAdUnityResult> show = new Results<>();
        advert.showAdUnit(banner, show);
        assertEquals("event OnAdvertShown", show.got.get(0));
        assertTrue(view.isShown());
        advert.hideAdUnit(banner, new Results<>());
        assertEquals(View.GONE, container.getVisibility());
        advert.showAdUnit(banner, new Results<>());
        assertTrue(view.isShown());

        // Destroy takes the banner out of the decor view and forgets the unit's info.
        advert.destroyAdUnit(banner, new Results<>());
        assertNull(findBanner(decor));
        assertNull(advert.getAdUnitInfo(banner));
    }

    @Test
    public void scriptsGetTheSupportedTypesAndAFailureForAnUnknownOne() {
        // Script messages are recorded before bus init so that every callback string is captured.
        List<String> received = GameSession.recordScriptMessages();
        ChannelPluginWrapper bus = PluginManager.getInstance().getPluginWrapper("bus");
        bus.init("init-1", "{}");
        AdvertWrapper advert = bus.getAdvert();
        for (String type : new String[]{"RewardedVideoAdvert", "InterstitialAdvert", "BannerAdvert"}) {
            // Arguments are JSON strings, hence the added quotes. Answers are the strings "true"
            // and "false".
            assertEquals(type, "true", advert.isAdvertTypeSupported("\"" + type + "\""));
        }
        assertEquals("false", advert.isAdvertTypeSupported("\"SplashAdvert\""));
        // Preloading a banner answers success with an empty result.
        advert.preloadAdvert("preload-1", "{\"advertType\":\"BannerAdvert\"}");
        assertEquals("callback preload-1 onSuccess {}", received.get(received.size() - 1));
        // An unsupported type fails creation with a reason code and a message.
        advert.createAdUnit("create-1", "{\"advertType\":\"SplashAdvert\"}");
        String answer = received.get(received.size() - 1);
        assertTrue(answer, answer.startsWith("callback create-1 onFailed") && answer.contains("INVALID_ADVERT_TYPE_TO_CREATE")
                && answer.contains("This advert type can't be created."));
    }

    /**
     * Depth-first search of the view tree. It returns the first banner found, or null if there is
     * none.
     */
    private static IronSourceBannerLayout findBanner(View view) {
        if (view instanceof IronSourceBannerLayout) {
            return (IronSourceBannerLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                IronSourceBannerLayout found = findBanner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
