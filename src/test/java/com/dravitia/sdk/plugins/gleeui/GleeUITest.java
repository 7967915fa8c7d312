package com.dravitia.sdk.plugins.gleeui;

import static com.dravitia.example.GameSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.example.GameSession;
import com.dravitia.example.GameSession.Results;
import com.dravitia.example.ServerStubTestBase;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayResult;
import com.dravitia.sdk.isdkplugin.serveduser.IServedUser;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdk.plugins.gleeui.view.BindDialog;
import com.dravitia.sdk.plugins.gleeui.view.GleeNoRealNameAlertDialog;
import com.dravitia.sdk.plugins.gleeui.view.LoginDialog;
import com.dravitia.sdk.plugins.gleeui.view.LoginingDialog;
import com.dravitia.sdk.plugins.gleeui.view.PayDialog;
import com.dravitia.sdk.plugins.gleeui.view.UserCenterDialog;
import com.dravitia.sdk.plugins.gleeui.view.UserInfoDialog;
import com.dravitia.sdklibs.R;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.FTaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * The gleeui screens in front of the guest login (config: gleeui, then gleevisitor), reached
 * through GleeSDK and tapped as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class GleeUITest extends ServerStubTestBase {
    IServedUser user;

    @Before
    public void startGame() throws Exception {
        // Each test starts from accepted logins, a verified account, no real-name check, and no
        // auto login, so login() first shows a dialog.
        server.refuseLogins = null;
        server.verified = true;
        server.shareSwitch.put("real_name_verifies", "0");
        server.shareSwitch.put("real_name_verifies_force", "0");
        PluginHelper.setMetaValue("gleeui.autoLogin", false);
        // gleeui is listed before gleevisitor, so the gleeui screens sit in front of the guest
        // login.
        GameSession.start(server, "gleeui", "gleevisitor");
        user = GleeSDK.getUser();
    }

    /**
     * Starts a login and returns its results without waiting for them.
     */
    Results<LoginServerResult> login() {
        Results<LoginServerResult> results = new Results<>();
        user.login(new ServedLoginInfo(), results);
        return results;
    }

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the button in the first row of the dialog's channel list.
     */
    static void tapFirstChannel(Dialog dialog) {
        LinearLayout list = dialog.findViewById(R.id.list);
        list.getChildAt(0).findViewById(R.id.button).performClick();
    }

    /**
     * Guest is the only channel listed, so tapping the first row logs in as guest.
     */
    LoginServerResult loginAsGuest() throws Exception {
        Results<LoginServerResult> results = login();
        tapFirstChannel(latest());
        return results.awaitSuccess();
    }

    @Test
    public void loginDialogFirstThenStoredChannelWithCancelAndRefusal() throws Exception {
        Results<LoginServerResult> results = login();
        Dialog picker = latest();
        assertTrue(picker instanceof LoginDialog);
        LinearLayout list = picker.findViewById(R.id.list);
        // Guest is the only login channel in this configuration.
        assertEquals(1, list.getChildCount());
        assertEquals("Guest", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        tapFirstChannel(picker);
        LoginServerResult first = results.awaitSuccess();
        assertFalse(picker.isShowing());
        // The chosen channel is stored under gleeui-lastlogin; that stored record is what makes
        // the next login go straight to the logging-in dialog.
        assertEquals("{\"loginType\":\"gleevisitor\"}", PlatformUtils.getInstance().load("gleeui-lastlogin"));
        assertTrue(user.isLogined());

        // With a record, the logging-in dialog names the account and the stored channel resumes it.
        results = login();
        Dialog logining = latest();
        assertTrue(logining instanceof LoginingDialog);
        assertTrue(((TextView) logining.findViewById(R.id.name)).getText().toString().contains(first.serverData.nickname));
        assertEquals(first.serverData.openId, results.awaitSuccess().serverData.openId);
        assertFalse(logining.isShowing());

        // Cancel opens the login dialog and drops the delayed login.
        int sent = server.getReceived("user/v2/loginOpenId").size();
        results = login();
        latest().findViewById(R.id.cancel_button).performClick();
        picker = latest();
        assertTrue(picker instanceof LoginDialog);
        // After a second of idling, a delayed login that had not been dropped would have posted.
        GameSession.idle(1000);
        assertEquals(sent, server.getReceived("user/v2/loginOpenId").size());
        // The cancelled attempt tells the game nothing; these same results get the answer of the
        // login picked next.
        assertTrue(results.got.isEmpty());
        tapFirstChannel(picker);
        assertEquals(first.serverData.openId, results.awaitSuccess().serverData.openId);

        // A refusal closes the logging-in dialog and reaches the game.
        server.refuseLogins = "banned";
        results = login();
        logining = latest();
        assertEquals("banned", results.awaitFailure().message);
        assertFalse(logining.isShowing());
        // Runs with logins still refused.
        refusalAfterACancelStaysWithTheLoginDialog();
    }

    /**
     * A login refused after the player cancelled its logging-in dialog: the game hears nothing and
     * the login dialog stays.
     */
    void refusalAfterACancelStaysWithTheLoginDialog() throws Exception {
        server.refuseLogins = "banned";
        int sent = server.getReceived("user/v2/loginOpenId").size();
        Results<LoginServerResult> results = login();
        Dialog logining = latest();
        // Idling first lets the login get under way before it is cancelled; the await below shows
        // its post still reaches the server.
        GameSession.idle(500);
        logining.findViewById(R.id.cancel_button).performClick();
        await(() -> server.getReceived("user/v2/loginOpenId").size() > sent);
        // Gives the refusal time to come back, then lets the main looper run whatever it posted,
        // before checking that nothing reached the game.
        Thread.sleep(300);
        GameSession.idle(100);
        assertTrue(results.got.toString(), results.got.isEmpty());
        assertTrue(latest() instanceof LoginDialog && latest().isShowing());
    }

    @Test
    public void autoLoginThenRealNameFormBeforeTheGameHearsOfIt() throws Exception {
        // With auto login, the logging-in dialog shows straight away with no channel to pick.
        PluginHelper.setMetaValue("gleeui.autoLogin", true);
        // An unverified account with the real-name check on gets the form before the game hears of
        // the login.
        server.verified = false;
        server.shareSwitch.put("real_name_verifies", "1");
        Results<LoginServerResult> results = login();
        assertTrue(latest() instanceof LoginingDialog);
        assertEquals("Logging in as Guest…", ((TextView) latest().findViewById(R.id.name)).getText().toString());
        await(() -> latest() instanceof GleeNoRealNameAlertDialog);
        Dialog form = latest();
        assertTrue(results.got.isEmpty());
        assertEquals(View.VISIBLE, form.findViewById(R.id.skip_button).getVisibility());
        form.findViewById(R.id.skip_button).performClick();
        // Skipping hands the login on unverified.
        assertFalse(results.awaitSuccess().serverData.verified);

        // Forced: no skip, back does nothing, confirm checks the ID number and hands on the entry.
        server.shareSwitch.put("real_name_verifies_force", "1");
        results = login();
        Dialog skipped = form;
        // Waits for a new form, since the skipped one could still be the latest dialog.
        await(() -> latest() instanceof GleeNoRealNameAlertDialog && latest() != skipped);
        form = latest();
        assertEquals(View.GONE, form.findViewById(R.id.skip_button).getVisibility());
        // Back is pressed on the forced form; the isShowing check after the first confirm shows it
        // stayed open.
        form.onBackPressed();
        ((EditText) form.findViewById(R.id.real_name)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.id_number)).setText("11010119901301123X");
        form.findViewById(R.id.confirm_button).performClick();
        GameSession.idle(500);
        assertTrue(form.isShowing());
        assertTrue(results.got.isEmpty());
        ((EditText) form.findViewById(R.id.id_number)).setText("11010119900101123X");
        form.findViewById(R.id.confirm_button).performClick();
        LoginServerResult.ServerData data = results.awaitSuccess().serverData;
        assertTrue(data.verified);
        assertEquals("Li Lei", data.verifiedInfo.name);
        assertEquals("1990-01-01", data.verifiedInfo.birthday);
        // A birthday of 1 January 1990 makes the age in whole years equal to this year minus 1990
        // on any day.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1990, data.verifiedInfo.age);
        // The cancelled-refusal case must also hold with the forced real-name check on.
        refusalAfterACancelStaysWithTheLoginDialog();
    }

    @Test
    public void userCentreShowsTheAccountAndBindOpensBindDialog() throws Exception {
        // A last login by a channel that is not logged in: the user centre must refuse.
        PlatformUtils.getInstance().save("gleeui-lastlogin", "{\"loginType\":\"facebook\"}");
        assertFalse(user.isLogined());
        Results<LoginServerResult> results = new Results<>();
        user.enterPlatform(new ServedBindInfo(), results);
        results.awaitFailure();

        LoginServerResult login = loginAsGuest();
        results = new Results<>();
        user.enterPlatform(new ServedBindInfo(), results);
        // A successful enterPlatform answers with null; the centre opens as a dialog.
        assertNull(results.awaitSuccess());
        Dialog centre = latest();
        assertTrue(centre instanceof UserCenterDialog);
        assertEquals(login.serverData.nickname, ((EditText) centre.findViewById(R.id.user_name)).getText().toString());
        // Detail closes the centre and opens the info dialog.
        centre.findViewById(R.id.btn_detail).performClick();
        assertFalse(centre.isShowing());
        Dialog info = latest();
        assertTrue(info instanceof UserInfoDialog);
        LinearLayout rows = info.findViewById(R.id.info_list);
        // Three rows; the first two, nickname and user id, are checked.
        assertEquals(3, rows.getChildCount());
        assertEquals(List.of("Nickname", login.serverData.nickname, "User ID", "" + login.serverData.userId),
                List.of(text(rows.getChildAt(0), R.id.label), text(rows.getChildAt(0), R.id.value),
                        text(rows.getChildAt(1), R.id.label), text(rows.getChildAt(1), R.id.value)));

        // No plugin of this build can bind, so the bind dialog lists nothing; close shuts it.
        user.enterPlatform(new ServedBindInfo(), new Results<>());
        centre = latest();
        assertTrue(centre.findViewById(R.id.btn_bind).isEnabled());
        centre.findViewById(R.id.btn_bind).performClick();
        Dialog bind = latest();
        assertTrue(bind instanceof BindDialog);
        assertEquals(0, ((LinearLayout) bind.findViewById(R.id.list)).getChildCount());
        bind.findViewById(R.id.close_button).performClick();
        assertFalse(bind.isShowing());

        // An account that already has a binding is refused, and the centre offers no bind.
        LoginServerResult.RecordData record = user.getRecordData();
        // A non-empty binding list is saved under login-gleevisitor, where the user record for the
        // guest login is read from.
        record.bindingInfo = new java.util.ArrayList<>(List.of(new LoginServerResult.BindInfo()));
        PlatformUtils.getInstance().save("login-gleevisitor", JSON.toJSONString(record));
        results = new Results<>();
        user.bind(new ServedBindInfo(), results);
        results.awaitFailure();
        // The refused bind opens no new dialog.
        assertSame(bind, latest());
        user.enterPlatform(new ServedBindInfo(), new Results<>());
        assertFalse(latest().findViewById(R.id.btn_bind).isEnabled());
    }

    @Test
    public void payOpensThePayDialogWithNoChannelAndCloseShutsIt() {
        // The callbacks do nothing; only the dialog the pay call opens is checked.
        GleeSDK.pay(new ServedPayInfo(), new FTaskCallback<ServedPayResult, PayErrorInfo>() {
            @Override
            public void onSuccess(ServedPayResult result) {
            }

            @Override
            public void onFailed(PayErrorInfo error) {
            }
        });
        Dialog pay = latest();
        assertTrue(pay instanceof PayDialog);
        assertTrue(pay.isShowing());
        assertEquals(0, ((LinearLayout) pay.findViewById(R.id.list)).getChildCount());
        pay.findViewById(R.id.close_button).performClick();
        assertFalse(pay.isShowing());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
