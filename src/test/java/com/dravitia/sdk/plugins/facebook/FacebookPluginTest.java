package com.dravitia.sdk.plugins.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.example.GameSession;
import com.dravitia.example.GameSession.Results;
import com.dravitia.example.ServerStubTestBase;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.isdkplugin.user.params.LoginInfo;
import com.dravitia.sdk.isdkplugin.user.params.LoginResult;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdk.plugins.gleeui.view.BindDialog;
import com.dravitia.sdk.plugins.gleeui.view.LoginDialog;
import com.dravitia.sdklibs.R;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.stubs.GleeServerStub;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The facebook plugin as a game reaches it: Facebook login through GleeSDK and the bus, the bind of
 * a guest account through gleeui's bind dialog, and events reaching Facebook's logger. The test plays the Facebook app by
 * answering the activity the login starts.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookPluginTest extends ServerStubTestBase {
    private Activity game;

    private void start(boolean facebookInstalled, String... plugins) throws Exception {
        // Installing com.facebook.katana is what lets the plugin find the Facebook app; without it
        // login answers LOGIN_ERROR_NOENV.
        if (facebookInstalled) {
            PackageInfo facebook = new PackageInfo();
            facebook.packageName = "com.facebook.katana";
            facebook.applicationInfo = new ApplicationInfo();
            facebook.applicationInfo.packageName = facebook.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        }
        // The plugins keep their clients bound to the first server they get, hence the class-wide
        // stub.
        game = GameSession.start(server, plugins).get();
    }

    /**
     * Answers the Facebook login activity the game started, as the Facebook app would.
     */
    private ShadowActivity.IntentForResult answerFacebook(int resultCode) {
        // Takes the next started-for-result activity off the shadow's queue, so each call answers
        // one login; with none, started is null.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(LoginManager.LOGIN_ACTION, started.intent.getAction());
        // Delivers the result through onActivityResult with no data, as the Facebook app's answer.
        shadowOf(game).receiveResult(started.intent, resultCode, null);
        return started;
    }

    private static GleeServerStub.Received last(String path) {
        // The latest request to path; throws if the stub got none.
        List<GleeServerStub.Received> received = server.getReceived(path);
        return received.get(received.size() - 1);
    }

    @Test
    public void loginThroughGleeSDKStoresTheRecordAndLaterResumesByOpenId() throws Exception {
        start(true, "facebook");
        Results<LoginServerResult> first = new Results<>();
        GleeSDK.getUser().login(new ServedLoginInfo(), first);
        ShadowActivity.IntentForResult started = answerFacebook(Activity.RESULT_OK);
        first.awaitSuccess();

        assertEquals(List.of("email"), started.intent.getStringArrayListExtra("permissions"));
        assertEquals("fb-test-app", started.intent.getStringExtra("app_id"));
        // The stub is shared across the class and its counts grow, so compare against the count so
        // far.
        int facebookLogins = server.getReceived("user/loginFB").size();
        JSONObject sent = last("user/loginFB").body.getJSONObject("data");
        String facebookId = sent.getString("openId");
        // The test's Facebook profile derives the email, name and avatar from the Facebook id.
        assertEquals("user" + facebookId + "@facebook.test", sent.getString("email"));
        assertTrue(sent.getString("userName").startsWith("Facebook User"));
        assertTrue(sent.getString("avatar").endsWith(facebookId));
        assertNotNull(sent.getString("token"));
        assertTrue(GleeSDK.getUser().isLogined());
        LoginServerResult.RecordData record = GleeSDK.getUser().getRecordData();
        assertEquals("facebook", record.type);
        assertEquals(first.data.serverData.openId, record.openId);
        // gameUserId is the server's userId as text.
        assertEquals("" + first.data.serverData.userId, record.gameUserId);

        Results<LoginServerResult> again = new Results<>();
        GleeSDK.getUser().login(new ServedLoginInfo(), again);
        again.awaitSuccess();
        // The second login starts no Facebook activity and sends no loginFB; it resumes by the
        // stored openId through user/v2/loginOpenId.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertEquals(facebookLogins, server.getReceived("user/loginFB").size());
        assertEquals(record.openId, last("user/v2/loginOpenId").body.getJSONObject("data").getString("openId"));
        assertEquals(first.data.serverData.userId, again.data.serverData.userId);
    }

    @Test
    public void loginThroughTheBusUserModuleGivesTheDevicesFacebookUser() throws Exception {
        start(true, "facebook");
        // Baseline for the check that bus logins never reach user/loginFB.
        int facebookLogins = server.getReceived("user/loginFB").size();
        List<LoginResult> logins = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Results<LoginResult> login = new Results<>();
            PluginManager.getInstance().getPlugin("bus").getUser().login(new LoginInfo(), login);
            answerFacebook(Activity.RESULT_OK);
            logins.add(login.awaitSuccess());
        }
        assertTrue(logins.get(0).openId.length() > 0);
        assertEquals(logins.get(0).openId, logins.get(1).openId);
        // The openId stays the same across logins, while each login gets a new token.
        assertTrue(!logins.get(0).token.equals(logins.get(1).token));
        assertEquals("user" + logins.get(0).openId + "@facebook.test", logins.get(0).email);
        assertTrue(logins.get(0).nickName.startsWith("Facebook User"));
        assertTrue(logins.get(0).head.endsWith(logins.get(0).openId));
        assertEquals(facebookLogins, server.getReceived("user/loginFB").size());

        // A profile request that fails still ends the login, with no profile.
        GraphRequest.offline = true;
        Results<LoginResult> noProfile = new Results<>();
        PluginManager.getInstance().getPlugin("bus").getUser().login(new LoginInfo(), noProfile);
        answerFacebook(Activity.RESULT_OK);
        // Lets the failed profile request finish while the flag is still set.
        GameSession.idle(100);
        // The flag is static, so it is cleared before any check can fail and leave later tests
        // offline.
        GraphRequest.offline = false;
        assertEquals(logins.get(0).openId, noProfile.awaitSuccess().openId);
        assertEquals("", noProfile.data.nickName);
    }

    @Test
    public void cancelledAndFailedLoginsReachOnFailedWithTheirMessages() throws Exception {
        start(true, "facebook");
        int facebookLogins = server.getReceived("user/loginFB").size();
        Results<LoginServerResult> cancelled = new Results<>();
        GleeSDK.getUser().login(new ServedLoginInfo(), cancelled);
        answerFacebook(Activity.RESULT_CANCELED);
        // A cancel gives LOGIN_ERROR_CANCELLED, with its own message.
        assertEquals("LOGIN_ERROR_CANCELLED", cancelled.awaitFailure().reason);
        assertEquals("Facebook login was cancelled.", cancelled.error.message);

        Results<LoginServerResult> failed = new Results<>();
        GleeSDK.getUser().login(new ServedLoginInfo(), failed);
        // Any result code other than OK or CANCELED gives LOGIN_ERROR_UNKNOWN.
        answerFacebook(Activity.RESULT_FIRST_USER);
        assertEquals("LOGIN_ERROR_UNKNOWN", failed.awaitFailure().reason);
        assertEquals("Facebook login failed, please try again.", failed.error.message);

        assertEquals(facebookLogins, server.getReceived("user/loginFB").size());
        // Neither failure stores a record or reaches the server.
        assertNull(GleeSDK.getUser().getRecordData());
    }

    @Test
    public void withoutTheFacebookAppLoginAnswersNotInstalled() throws Exception {
        start(false, "facebook");
        Results<LoginServerResult> login = new Results<>();
        GleeSDK.getUser().login(new ServedLoginInfo(), login);
        // Running what is due now is enough for the not-installed answer, so there is no wait.
        GameSession.idle(0);

        assertEquals("LOGIN_ERROR_NOENV", login.error.reason);
        assertEquals("Please install the Facebook app to log in with Facebook.", login.error.message);
        assertEquals(login.error.message, ShadowToast.getTextOfLatestToast());
        // The login starts no Facebook activity without the app.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void aGuestBindsFacebookThroughTheGleeuiBindDialogAndLaterResumesThroughIt() throws Exception {
        // gleeui puts up the login dialog, gleevisitor offers the guest login, and facebook adds
        // the bindable channel.
        start(true, "gleeui", "gleevisitor", "facebook");
        Results<LoginServerResult> guest = new Results<>();
        GleeSDK.getUser().login(new ServedLoginInfo(), guest);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        tap(ShadowDialog.getLatestDialog(), "Guest");
        assertEquals("gleevisitor", guest.awaitSuccess().recordData.type);

        Results<LoginServerResult> bind = new Results<>();
        GleeSDK.getUser().bind(new ServedBindInfo(), bind);
        Dialog bindDialog = ShadowDialog.getLatestDialog();
        assertTrue(bindDialog instanceof BindDialog);
        // The bind dialog lists just one channel, Facebook.
        assertEquals(1, ((LinearLayout) bindDialog.findViewById(R.id.list)).getChildCount());
        tap(bindDialog, "Facebook");
        answerFacebook(Activity.RESULT_OK);
        bind.awaitSuccess();
        GleeServerStub.Received request = last("user/bindingAccount");
        // The bind request names the guest account by its openId header.
        assertEquals(guest.data.serverData.openId, request.headers.getFirst("openId"));
        // The same type value, 1, comes back in the record's binding info.
        assertEquals(1, request.body.getJSONObject("data").getIntValue("type"));
        assertTrue(request.reply.getBooleanValue("ok"));
        assertEquals("facebook", bind.data.recordData.type);
        assertEquals(1, bind.data.recordData.bindingInfo.get(0).type);

        // The next login goes through facebook, resuming the guest's account by openId.
        Results<LoginServerResult> again = new Results<>();
        GleeSDK.getUser().login(new ServedLoginInfo(), again);
        GameSession.idle(1000);
        again.awaitSuccess();
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertEquals(guest.data.serverData.userId, again.data.serverData.userId);
        assertEquals("facebook", again.data.serverData.bindingInfo.get(0).name);
    }

    /**
     * Taps the channel of the given name in a gleeui dialog's list.
     */
    private static void tap(Dialog dialog, String name) {
        LinearLayout list = dialog.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.button).performClick();
                return;
            }
        }
        // Fails the test when the dialog has no channel of that name.
        throw new AssertionError("no " + name + " in the list");
    }

    @Test
    public void analyticsAndTrackingEventsReachTheFacebookLogger() throws Exception {
        start(true, "facebook");
        SimpleLogCustomEventParams event = new SimpleLogCustomEventParams();
        event.key = "level_up";
        event.data = "{\"level\":3,\"map\":\"forest\"}";
        // The logger keeps events from earlier tests, so only those after this point are compared.
        int before = AppEventsLogger.getLoggedEvents().size();
        Results<LogEventResult> logged = new Results<>();
        GleeSDK.logCustomEvent(event, logged);
        // The logging call answers synchronously.
        assertTrue(logged.answer(), logged.answer().startsWith("success "));

        AdUnitOpInfo advert = new AdUnitOpInfo();
        advert.queryInfo.advertType = "RewardedVideoAdvert";
        Results<AnyResult> load = new Results<>();
        GleeSDK.getAdvert().loadAdUnit(advert, load);
        // The advert load fails with a message naming advert, yet two advert events still reach
        // the logger.
        assertTrue(load.error.message.contains("advert"));

        List<AppEventsLogger.LoggedEvent> events = AppEventsLogger.getLoggedEvents();
        events = events.subList(before, events.size());
        // The requested type RewardedVideoAdvert is logged under the PullRewardVideoAdvert names.
        assertEquals(List.of("level_up", "PullRewardVideoAdvertBegin", "PullRewardVideoAdvertFailed"),
                events.stream().map(e -> e.name).collect(Collectors.toList()));
        // Event data values reach the logger as strings.
        assertEquals("3", events.get(0).parameters.getString("level"));
        assertEquals("forest", events.get(0).parameters.getString("map"));
        assertEquals("4", events.get(1).parameters.getString("eventId"));
        assertEquals("5", events.get(1).parameters.getString("index"));
        assertEquals("3", events.get(2).parameters.getString("index"));
    }
}
