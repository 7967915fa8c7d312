package com.dravitia.sdk.plugins.ironsource;

import com.dravitia.example.ExampleGameActivity;
import com.dravitia.example.GameSession;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the example game with ironsource as its only plugin. The background task before
 * IronSource.init is held back until startIronSource(), so a test can act before the ad SDK runs.
 */
public abstract class AdvertTestBase {
    protected ActivityController<ExampleGameActivity> game;
    protected PausedExecutorService background;

    @Before
    public void startGame() throws Exception {
        // Async tasks queue here until runAll. The executor is swapped in before the game starts
        // so that the task leading to IronSource.init is held.
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        game = GameSession.start(GameSession.NO_SERVER, "ironsource");
    }

    protected void startIronSource() {
        // Runs the held task, then waits until a rewarded video is available, which means init has
        // finished and a video was fetched.
        background.runAll();
        GameSession.await(IronSource::isRewardedVideoAvailable);
    }

    /**
     * Builds the operation info that names an advert unit by its type and scene.
     */
    protected static AdUnitOpInfo op(String advertType, String scene) {
        AdUnitOpInfo info = new AdUnitOpInfo();
        info.queryInfo.advertType = advertType;
        info.opInfo.scene = scene;
        return info;
    }
}
