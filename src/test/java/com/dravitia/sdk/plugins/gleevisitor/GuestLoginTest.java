package com.dravitia.sdk.plugins.gleevisitor;

import static com.dravitia.example.GameSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.example.GameSession;
import com.dravitia.example.GameSession.Results;
import com.dravitia.example.ServerStubTestBase;
import com.dravitia.sdk.isdkplugin.serveduser.IServedUser;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdklibs.server.SharedSDKHttpRequest;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.stubs.GleeServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * Guest login with gleevisitor as the game's only user plugin, through GleeSDK.getUser().
 */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest extends ServerStubTestBase {
    IServedUser user;

    @Before
    public void startGame() throws Exception {
        // The stub server is shared by every test in the class, so its failure switches are reset
        // before each start. Otherwise a refusal or dropped request left by an earlier test would
        // carry over.
        server.refuseLogins = null;
        server.dropRequests = false;
        server.badReplies = null;
        GameSession.start(server, "gleevisitor");
        user = GleeSDK.getUser();
    }

    /**
     * Sends a login with empty login info and waits for it to succeed.
     */
    LoginServerResult login() throws Exception {
        Results<LoginServerResult> results = new Results<>();
        user.login(new ServedLoginInfo(), results);
        return results.awaitSuccess();
    }

    @Test
    public void guestIsCreatedResumedLoggedOutAndSwitched() throws Exception {
        // Nothing is stored yet, so the first login creates a new guest. Its request carries no
        // openId.
        assertFalse(user.isLogined());
        LoginServerResult first = login();
        assertTrue(first.serverData.userNew);
        assertTrue(user.isLogined());
        assertEquals(first.serverData.openId, user.getRecordData().openId);
        assertEquals("gleevisitor", user.getRecordData().type);
        assertEquals(first.serverData.userId + "", user.getRecordData().gameUserId);
        assertNull(lastLogin().getJSONObject("data").getString("openId"));

        // The second login resumes the same guest by sending the openId that the first login
        // stored.
        LoginServerResult again = login();
        assertFalse(again.serverData.userNew);
        assertEquals(first.serverData.openId, again.serverData.openId);
        assertEquals(first.serverData.openId, lastLogin().getJSONObject("data").getString("openId"));

        // Switching accounts makes a fresh guest and replaces the stored record with it.
        Results<LoginServerResult> switched = new Results<>();
        user.accountSwitch(new ServedLoginInfo(), switched);
        LoginServerResult other = switched.awaitSuccess();
        assertTrue(other.serverData.userNew);
        assertNotEquals(first.serverData.openId, other.serverData.openId);
        assertEquals(other.serverData.openId, user.getRecordData().openId);

        Results<Object> logout = new Results<>();
        // Logout answers exactly once and clears both the login state and the stored record.
        user.logout(null, logout);
        assertEquals(1, logout.got.size());
        assertFalse(user.isLogined());
        assertNull(user.getRecordData());
    }

    @Test
    public void refusedLoginFailsWithTheServerMessage() throws Exception {
        server.refuseLogins = "closed for maintenance";
        Results<LoginServerResult> results = new Results<>();
        user.login(new ServedLoginInfo(), results);
        assertEquals("closed for maintenance", results.awaitFailure().message);
        assertFalse(user.isLogined());

        // The shared quick login by openId shows the refusal first and fails once it is read.
        Results<LoginServerResult> quick = new Results<>();
        // The shared quick login does not call back on a refusal. It shows an alert, and the
        // callback stays empty until the alert's button is clicked.
        SharedSDKHttpRequest.getInstance().loginByOpenId("some-open-id", new ServedLoginInfo(), quick);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(quick.got.isEmpty());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("closed for maintenance", quick.awaitFailure().message);
    }

    @Test
    public void networkFailureOrABadReplyAsksToRetryAndTheRetryLogsIn() throws Exception {
        // Each pass tries one failure mode. null drops the request, while "empty" and "cut" make
        // the stub send a bad reply.
        for (String bad : new String[]{null, "empty", "cut"}) {
            server.dropRequests = bad == null;
            server.badReplies = bad;
            // getLatestAlertDialog still returns the previous pass's alert, so the test waits
            // until a different one appears.
            AlertDialog earlier = ShadowAlertDialog.getLatestAlertDialog();
            Results<LoginServerResult> results = new Results<>();
            user.login(new ServedLoginInfo(), results);
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != earlier);
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Network error, please check your connection.", shadowOf(alert).getMessage().toString());
            assertTrue(results.got.isEmpty());

            // The stub is healed before Retry is clicked so that the retried request goes through.
            // The retried body counts its attempt in "retry".
            server.dropRequests = false;
            server.badReplies = null;
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            LoginServerResult result = results.awaitSuccess();
            assertEquals(result.serverData.openId, user.getRecordData().openId);
            assertTrue(lastLogin().getIntValue("retry") >= 1);
        }
    }

    /**
     * The body of the most recent login request. It throws if no login was received.
     */
    static JSONObject lastLogin() {
        List<GleeServerStub.Received> logins = server.getReceived("user/v2/loginOpenId");
        return logins.get(logins.size() - 1).body;
    }
}
