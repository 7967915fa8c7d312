/*
 * A channel plugin that adds Glee-specific activity hooks on top of ChannelPlugin. When the main
 * activity is created it sends an activation report: at once if checkSelfPermission returns false,
 * otherwise after a 30-second delay. It also sends the report again whenever a permission result
 * contains READ_PHONE_STATE, granted or not. Guide step 1 is committed on every creation. Resume
 * and pause start and stop the analytics session, which MyAnalytics turns into GleeLogHttpClient's
 * online loop.
 */
package com.dravitia.sdk.plugins.gleesdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.gleesdk.addons.MySDKConfig;
import com.dravitia.sdk.plugins.gleesdk.common.GleeLogHttpClient;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.EmptyTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;

public class MyChannelPlugin extends ChannelPlugin {
    @Override
    public String getSDKName() {
        return getSDKSystem().getPackageInfo().name;
    }

    @Override
    public void initAddons() {
        super.initAddons();
        // Runs after the base addons are set up, and fills the MySDKConfig singleton that the
        // logging and URL code reads.
        MySDKConfig.inst.init();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        if(!PlatformUtils.getInstance().checkSelfPermission()){
            //当无需权限时，直接上传数据
            System.out.println("【GleeSDK】 无需权限申请");
            GleeLogHttpClient.getInstance().commitActive();
        }else{
            //延迟
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    GleeLogHttpClient.getInstance().commitActive();
                }
            }, 30 * 1000);
        }
        // Sent on every creation, in either branch, and without waiting for the activation report.
        GleeLogHttpClient.getInstance().commitGuide(1,"启动激活",null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Both outcomes of starting the session are ignored here.
        analytics.startSession(new AnyParams(), new TaskCallback<AnyResult>() {
            @Override
            public void onSuccess(AnyResult data) {
            }
            @Override
            public void onFailed(ErrorInfo error) {
            }
        });
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The session is stopped before the base pause handling runs, the reverse of resume, where
        // the base handling runs first.
        analytics.stopSession(new AnyParams(), new EmptyTaskCallback<AnyResult>());
        super.onActivityPaused(activity);
    }

    //READ_PHONE_STATE回调
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);

        System.out.println("【GleeSDK】 权限申请");
        // Each index of permissions is assumed to have a matching index in grantResults. The
        // activation report is sent once for every READ_PHONE_STATE entry, whatever its grant
        // result.
        for (int i = 0; i < permissions.length; i++) {
            if(permissions[i].equals(Manifest.permission.READ_PHONE_STATE)){
                if(grantResults[i] ==PackageManager.PERMISSION_GRANTED){
                    System.out.println("【GleeSDK】 READ_PHONE_STATE 允许");
                }else{
                    System.out.println("【GleeSDK】 READ_PHONE_STATE 拒绝");
                }

                //获取后再上传active
                GleeLogHttpClient.getInstance().commitActive();
            }
        }
    }

    @Override
    public void onPermissionsRequestComplete(Activity activity) {
        System.out.println("【GleeSDK】 权限申请完成");
    }
}
