/*
 * Facebook channel plugin. When the activity is created, it loads the app id and starts the
 * Facebook SDK before the base class handles creation. It also hands activity results to the user
 * addon's callback manager, which is how a pending Facebook login returns its outcome.
 */
package com.dravitia.sdk.plugins.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.facebook.addons.MySDKConfig;
import com.dravitia.sdk.plugins.facebook.addons.MyUser;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MyChannelPlugin extends ChannelPlugin {

    @Override
    public String getSDKName() {
        // The name is read from the package info that the SDK system addon reports.
        return sdkSystem.getPackageInfo().name;
    }

    @Override
    public void initAddons() {
        super.initAddons();
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Facebook is set up before the base handler runs, so work started by the base class sees
        // an initialized SDK.
        registerFacebook();
        super.onActivityCreated(activity, savedInstanceState);
    }

    public void registerFacebook() {
        Activity mainActivity = PluginHelper.getMainActivity();

        MySDKConfig.inst.init();

        // The app id has to be set before sdkInitialize so the SDK starts with it.
        FacebookSdk.setApplicationId(MySDKConfig.inst.appid);
        FacebookSdk.sdkInitialize(mainActivity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        // The cast assumes the channel's user addon is MyUser. When the user is null, only an
        // error is printed, and the result is not passed on to the base class.
        MyUser myUser = (MyUser) user;
        if (myUser != null) {
            myUser.callbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            System.out.println("[ERROR] Glee SDK Facebook User is NULL.");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
    }

}
