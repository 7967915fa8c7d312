// Stand-in for the Facebook SDK's LoginManager (com.facebook.login): a login starts the Facebook
// app (com.facebook.katana) for a result; the app's answer, forwarded by the game's Activity to
// the CallbackManager, completes it: RESULT_OK is a success with a new token for the device's
// Facebook user, RESULT_CANCELED a cancel, any other code an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    public static final String LOGIN_ACTION = "com.facebook.katana.LOGIN";
    /**
     * The Facebook SDK's login uses 0xface, its default request-code offset.
     */
    public static final int LOGIN_REQUEST_CODE = 0xFB01;

    private static LoginManager instance;

    /**
     * The app context of the login waiting for the Facebook app's answer, or null.
     */
    private Context pendingLogin;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Login answers reaching the callback manager go to the callback; a later call replaces it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, callback));
    }

    /**
     * Starts the Facebook app for a result, with the app id and the permissions asked for.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        pendingLogin = activity.getApplicationContext();
        Intent intent = new Intent(LOGIN_ACTION).setPackage("com.facebook.katana")
                .putExtra("app_id", FacebookSdk.getApplicationId())
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        // Without the Facebook app this throws, while the SDK falls back to a web login.
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    private boolean onLoginResult(int resultCode, FacebookCallback<LoginResult> callback) {
        Context context = pendingLogin;
        if (context == null) {
            return false;
        }
        pendingLogin = null;
        if (resultCode == Activity.RESULT_OK) {
            String token = UUID.randomUUID().toString().replace("-", "");
            callback.onSuccess(new LoginResult(new AccessToken(token, getDeviceUserId(context))));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("login failed with result " + resultCode));
        }
        return true;
    }

    /**
     * The Facebook user of this device: its ANDROID_ID, or a random id when it has none, kept per
     * install.
     */
    private static String getDeviceUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.facebook.login", Context.MODE_PRIVATE);
        String userId = prefs.getString("userId", null);
        if (userId == null) {
            // The ANDROID_ID stands in for the user id; Facebook gives its account's id.
            userId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (userId == null || userId.isEmpty()) {
                userId = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            }
            prefs.edit().putString("userId", userId).apply();
        }
        return userId;
    }
}
