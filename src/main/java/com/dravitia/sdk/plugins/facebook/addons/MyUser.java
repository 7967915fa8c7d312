/*
 * Facebook user addon that runs the Facebook login and turns its outcome into the platform's
 * LoginResult. initOnActivityCreated registers a single SDK callback on callbackManager, and
 * activity results must be passed to that manager for the callback to fire. login and bind both
 * check that the Facebook app is installed, store the caller's callback in a shared field and
 * start the login asking for email. When the login succeeds, a Graph "me" request fills in the
 * nickname, email and picture before the stored callback is told of success. Cancel and error are
 * reported as failures with localized messages.
 */
package com.dravitia.sdk.plugins.facebook.addons;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.dravitia.androidlibs.Callback;
import com.dravitia.androidlibs.ResUtil;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.ISDKActvityLifeHandler;
import com.dravitia.sdk.isdkplugin.user.UserBase;
import com.dravitia.sdk.isdkplugin.user.params.LoginInfo;
import com.dravitia.sdk.isdkplugin.user.params.LoginResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.Arrays;

import org.json.JSONObject;

public class MyUser extends UserBase implements ISDKActvityLifeHandler {

    /**
     * Profile fields default to empty strings, so a failed profile request still produces usable
     * values.
     */
    public static class UserInfo {
        public String name = "";
        public String email = "";
        public String gender = "";
        public String picture = "";
    }

    protected static String TAG = "facebook";

    protected ChannelPlugin _plugin;

    /**
     * Activity results must be passed to this manager, as the channel plugin does, for the
     * registered login callback to run.
     */
    public CallbackManager callbackManager = CallbackManager.Factory.create();

    /**
     * Only the most recent login or bind caller is kept, and the single registered SDK callback
     * reports every outcome to it.
     */
    public TaskCallback<LoginResult> callbacks;

    /**
     * Set by init, and null until init has run.
     */
    protected static MyUser _instance = null;

    public static MyUser getInstance() {
        return _instance;
    }

    @Override
    public void init(ChannelPlugin sdk) {
        _plugin = sdk;
        _instance = this;
    }

    protected Activity getContext() {
        return PluginHelper.getMainActivity();
    }

    @Override
    public void initOnActivityCreated(Activity activity, Bundle savedInstanceState) {

        // The callback reports through the callbacks field rather than a captured caller, so it
        // serves both login and bind.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<com.facebook.login.LoginResult>() {
                    @Override
                    public void onSuccess(com.facebook.login.LoginResult loginResult) {

                        final LoginResult result = new LoginResult();

                        // Token and user id come from the access token; profile fields are added
                        // later by the Graph request.
                        result.token = loginResult.getAccessToken().getToken();
                        result.openId = loginResult.getAccessToken().getUserId();

                        // Success is reported only after the profile request finishes, and that
                        // request always calls back, even when it fails.
                        getUserInfo(loginResult.getAccessToken(), new Callback.One<UserInfo>() {
                            @Override
                            public void execute(UserInfo uinfo) {
                                result.head = uinfo.picture;
                                result.email = uinfo.email;
                                result.nickName = uinfo.name;

                                callbacks.onSuccess(result);
                            }
                        });

                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error are told apart by error code: LOGIN_ERROR_CANCELLED or
                        // LOGIN_ERROR_UNKNOWN.
                        callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "facebook_login_result_cancelled")), "LOGIN_ERROR_CANCELLED"));
                    }

                    @Override
                    public void onError(FacebookException error) {
                        callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "facebook_login_result_failed")), "LOGIN_ERROR_UNKNOWN"));
                    }
                });
    }

    @Override
    public void login(LoginInfo info, TaskCallback<LoginResult> callbacks) {

        // Without the package com.facebook.katana, the call fails at once with LOGIN_ERROR_NOENV
        // and the stored callback is left unchanged.
        if (!isPackageExisted("com.facebook.katana")) {
            if (callbacks != null) {
                callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "facebook_app_not_installed")), "LOGIN_ERROR_NOENV"));
            }
            return;
        }

        // The callback must be stored before the login starts, because the result arrives later
        // through the registered SDK callback.
        this.callbacks = callbacks;

        LoginManager.getInstance().logInWithReadPermissions(getContext(), Arrays.asList("email"));
    }

    @Override
    public void bind(LoginInfo info, TaskCallback<LoginResult> callbacks) {
        if (!isPackageExisted("com.facebook.katana")) {
            if (callbacks != null) {
                callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "facebook_app_not_installed")), "LOGIN_ERROR_NOENV"));
            }
            return;
        }
        this.callbacks = callbacks;

        // Bind runs exactly the same Facebook login as login; only the caller's handling of the
        // result differs.
        LoginManager.getInstance().logInWithReadPermissions(getContext(), Arrays.asList("email"));
    }

    /**
     * The package counts as installed when the package manager can look it up;
     * NameNotFoundException means it is absent.
     */
    public boolean isPackageExisted(String targetPackage) {
        PackageManager pm = getContext().getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    private void getUserInfo(AccessToken token, final Callback.One<UserInfo> callback) {
        Bundle params = new Bundle();
        // Only these four profile fields are requested; gender is read back but not copied into
        // the LoginResult.
        params.putString("fields", "email,name,gender,picture");
        GraphRequest request = GraphRequest.newMeRequest(token,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // When the request fails the object is null, and login completes with
                        // empty profile fields, as on a parse error.
                        if (object != null) {
                            try {
                                UserInfo uinfo = new UserInfo();

                                uinfo.email = object.optString("email");
                                uinfo.name = object.optString("name");
                                uinfo.gender = object.optString("gender");
                                // The picture URL sits under picture.data.url; if any level is
                                // missing, picture stays empty.
                                JSONObject jobjPicture = object.optJSONObject("picture");
                                if (jobjPicture != null) {

                                    JSONObject jobjPicData = jobjPicture.optJSONObject("data");
                                    if (jobjPicData != null) {
                                        uinfo.picture = jobjPicData.optString("url");
                                    }
                                }
                                callback.execute(uinfo);
                            } catch (Exception e) {
                                e.printStackTrace();

                                // A parse error still completes the login, with an empty profile.
                                UserInfo uinfo = new UserInfo();
                                callback.execute(uinfo);
                            }
                        } else {
                            callback.execute(new UserInfo());
                        }
                    }
                });
        request.setParameters(params);
        // Runs asynchronously, so success is reported later, from the Graph response callback.
        request.executeAsync();
    }
}
