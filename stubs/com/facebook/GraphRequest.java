// Stand-in for the Facebook SDK's GraphRequest (com.facebook): only the "me" request, answered on
// the main thread with the profile of the token's user, limited to the "fields" parameter; while
// offline (stand-in only) with no object, as on a network error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    /** Stand-in only: while set, requests fail as on a network error. */
    public static volatile boolean offline;

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers later on the main thread, as a reply from the network would.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // The offline reply carries no error, while the Facebook SDK's GraphResponse
                // reports one through getError.
                callback.onCompleted(offline ? null : me(), new GraphResponse());
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
        });
    }

    /**
     * The user's profile: id, name, email, gender and picture.data.url, derived from the user id;
     * without a "fields" parameter only id and name.
     */
    private JSONObject me() throws JSONException {
        String userId = accessToken.getUserId();
        String tail = userId.substring(Math.max(0, userId.length() - 4));
        JSONObject profile = new JSONObject()
                .put("id", userId)
                .put("name", "Facebook User " + tail)
                .put("email", "user" + userId + "@facebook.test")
                .put("gender", "unspecified")
                .put("picture", new JSONObject().put("data", new JSONObject()
                        .put("url", "content://com.facebook.katana/picture/" + userId)));
        String fields = parameters.getString("fields", "name");
        JSONObject me = new JSONObject().put("id", userId);
        for (String field : fields.split(",")) {
            if (profile.has(field.trim())) {
                me.put(field.trim(), profile.get(field.trim()));
            }
        }
        return me;
    }
}
