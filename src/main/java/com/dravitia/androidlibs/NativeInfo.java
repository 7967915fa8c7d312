/*
 * Gathers device, app, locale and identity data through one lazily created shared instance, and
 * most lookups need the activity passed to init. Derived values such as the device id, game device
 * id, install time, UDID and service country are cached in fields after first use. The persistent
 * ones are also kept in SharedPreferences files so they survive restarts. Before init, lookups
 * return empty strings, zero, false or the current time, and getDeviceId caches that fallback. The
 * OAID arrives asynchronously through OIADHelper when enabled, and getOAIDValue, getIMEI and
 * isNewInstall start that fetch and read whatever value has arrived so far.
 */
package com.dravitia.androidlibs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dravitia.androidlibs.oiad.OIADHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Locale;

public class NativeInfo {
    /**
     * Created on the first getInstance call; the private constructor makes this the only instance.
     */
    private static NativeInfo Ins;

    /**
     * When non-empty, replaces the locale country that getCountry returns.
     */
    protected String sFixedCountry = null;
    /**
     * Last language given to setSDKLanguage, kept so syncSDKLanguage can apply it again.
     */
    protected String sdkLanguage = null;
    /**
     * Must be true, together with an activity, before getOAID asks OIADHelper for an id.
     */
    protected boolean sEnableOaid = false;

    private NativeInfo() {
    }

    public void enableOAID(boolean enable) {
        sEnableOaid = enable;
    }


    /**
     * An empty string means not loaded yet, so hasUDID then looks in SharedPreferences.
     */
    private String udid = "";
    private String serviceCountry = "";

    /**
     * Set by init; lookups that need a Context, package data or preferences fall back while this
     * is null.
     */
    protected Activity mAct = null;

    public static NativeInfo getInstance() {
        if (Ins == null) {
            Ins = new NativeInfo();
        }
        return Ins;
    }

    public void init(Activity act) {
        Log.e("Glee", "nativeinfo init activity=" + act.getLocalClassName());
        mAct = act;
    }

    /**
     * 获取语言，如中文"zh"
     *
     * @return
     */
    public String getCurrentLanguage() {
        // Returns the language only, for example "zh", while getCurrentLanguageCode returns the
        // full locale string such as "zh_CN".
        return Locale.getDefault().getLanguage();
    }

    public String getCurrentLanguageCode() {
        return Locale.getDefault().toString();
    }

    protected String mDeviceId = null;

    /**
     * 用户设备标识，AndroidId拼接序列号
     *
     * @return
     */
    public String getDeviceId() {
        // Only logs; without an activity the Android ID part below stays empty.
        if (mAct == null) {
            Log.e("Glee", "getDeviceId no activity");
        }

        if (mDeviceId != null) {
            return mDeviceId;
        }

        String android_id = null;
        if (mAct != null) {
            android_id = Settings.Secure.getString(mAct.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (android_id == null) {
            android_id = "";
        }
        String id = android_id;
        // Each part longer than 100 characters is cut to its first 99 characters before the
        // Android ID and serial are joined.
        if (id.length() > 100) {
            id = id.substring(0, 99);
        }
        String serial = Build.SERIAL;
        if (serial.length() > 100) {
            serial = serial.substring(0, 99);
        }
        // Cached even when built without an activity, so a call before init fixes an id made from
        // the serial alone for the rest of the process.
        return mDeviceId = id + serial;
    }

    protected String mGameDeviceId = null;

    /**
     * 在setting中存取，使用mDeviceId+timestamp
     *
     * @return
     */
    public String getGameDeviceId() {
        // Checks the field cache first, then the "game_device_id" preferences, and only then
        // builds and stores a new id.
        if (mGameDeviceId != null) {
            return mGameDeviceId;
        }
        if (mAct == null) {
            return "";
        }
        final SharedPreferences shared = mAct.getSharedPreferences("game_device_id", Context.MODE_PRIVATE);
        String id = shared.getString("game_device_id", null);
        if (id != null) {
            mGameDeviceId = id;
            return id;
        } else {
            // Current time in base 36, upper case; for example 1295 ms would give "ZZ".
            String timeTag = Long.toString(System.currentTimeMillis(), 36).toUpperCase();
            mGameDeviceId = getDeviceId() + timeTag;

            final SharedPreferences.Editor edit = shared.edit();
            edit.putString("game_device_id", mGameDeviceId);
            edit.apply();

            // Set only when no id was stored, so only on the first lookup of a fresh install; it
            // stays true for the process because later calls return the cached id.
            mIsNewInstall = true;
        }
        return mGameDeviceId;
    }

    protected boolean mIsNewInstall = false;
    protected long mInstallTime = -1;

    public long getInstallTime() {
        // -1 means not read yet, both in this field and as the preferences default.
        if (mInstallTime != -1) {
            return mInstallTime;
        }
        if (mAct != null) {
            final SharedPreferences shared = mAct.getSharedPreferences("game_install_time", Context.MODE_PRIVATE);
            long storedTime = shared.getLong("game_install_time", -1);
            if (storedTime != -1) {
                mInstallTime = storedTime;
                return storedTime;
            } else {
                mInstallTime = System.currentTimeMillis();
                final SharedPreferences.Editor edit = shared.edit();
                edit.putLong("game_install_time", mInstallTime);
                edit.apply();
                return mInstallTime;
            }
        } else {
            // Without an activity the current time is returned and not cached, so each call gives
            // a new value.
            return System.currentTimeMillis();
        }
    }

    /**
     * android版本信息
     *
     * @return
     */
    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取用户设备的型号
     *
     * @return
     */
    public String getModel() {
        return Build.MODEL;
    }

    /**
     * 设备品牌
     *
     * @return
     */
    public String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获得 APP版本名称
     *
     * @return
     */
    public String getVersionName() {
        if (mAct == null) {
            return "";
        }
        PackageManager pm = mAct.getPackageManager();
        String versionName = "";
        try {
            // If the package cannot be found, the error is printed and "" is returned.
            versionName = pm.getPackageInfo(mAct.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 获取当前应用的版本号
     *
     * @return
     */
    public int getVersionCode() {
        if (mAct == null) {
            return 0;
        }
        PackageManager pm = mAct.getPackageManager();
        int versionCode = 0;
        try {
            // If the package cannot be found, 0 is returned.
            versionCode = pm.getPackageInfo(mAct.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 获取包名
     *
     * @return
     */
    public String getPackageName() {
        if (mAct == null) {
            return "";
        }
        return mAct.getPackageName();
    }

    public boolean hasUDID() {
        // Checks memory first, then the "native_unique_udid" preferences, and caches any stored
        // value it finds.
        if (!udid.isEmpty()) {
            return true;
        }
        if (mAct == null) {
            return false;
        }
        SharedPreferences shared_data = mAct.getSharedPreferences("native_unique_udid", Context.MODE_PRIVATE);
        String udid_key = "native_unique_udid";
        String value = shared_data.getString(udid_key, null);
        if (value != null) {
            udid = value;
            return true;
        }
        return false;
    }

    public String getUDID() {
        // Loads any stored value first; returns "" when none was ever set.
        hasUDID();
        return udid;
    }

    public void setUDID(String udid) {
        // A null value is ignored; without an activity a value is kept only in memory and is lost
        // on restart.
        if (udid == null) {
            return;
        }
        this.udid = udid;
        if (mAct == null) {
            return;
        }
        SharedPreferences shared_data = mAct.getSharedPreferences("native_unique_udid", Context.MODE_PRIVATE);
        String udid_key = "native_unique_udid";

        SharedPreferences.Editor edit = shared_data.edit();
        edit.putString(udid_key, this.udid);
        edit.apply();
    }

    public boolean hasServiceCountry() {
        // Same lookup order as hasUDID, using the "native_unique_serviceCountry" preferences.
        if (!serviceCountry.isEmpty()) {
            return true;
        }
        if (mAct == null) {
            return false;
        }
        SharedPreferences shared_data = mAct.getSharedPreferences("native_unique_serviceCountry", Context.MODE_PRIVATE);
        String key = "native_unique_serviceCountry";
        String value = shared_data.getString(key, null);
        if (value != null) {
            serviceCountry = value;
            return true;
        }
        return false;
    }

    public String getServiceCountry() {
        hasServiceCountry();
        return serviceCountry;
    }

    public void setServiceCountry(String svrCountry) {
        // A null value is ignored; without an activity a value is kept only in memory.
        if (svrCountry == null) {
            return;
        }
        serviceCountry = svrCountry;
        if (mAct == null) {
            return;
        }
        SharedPreferences shared_data = mAct.getSharedPreferences("native_unique_serviceCountry", Context.MODE_PRIVATE);
        String country_key = "native_unique_serviceCountry";

        SharedPreferences.Editor edit = shared_data.edit();
        edit.putString(country_key, serviceCountry);
        edit.apply();
    }

    public String getCountry() {
        String ret = Locale.getDefault().getCountry();
        if (sFixedCountry != null && sFixedCountry.length() > 0) {
            ret = sFixedCountry;
        }
        return ret;
    }

    /**
     * 是否是第一次打开客户端
     * @return
     */
    public boolean isNewInstall() {
        // getGameDeviceId must run here to set the new-install flag, and getIMEI also starts the
        // OAID fetch.
        getGameDeviceId();   // 更新是否新安装设备
        getIMEI();          // 更新IMEI
        return mIsNewInstall;
    }

    /**
     * oaidValue holds the part parsed once from the raw string in _oaid, which getOAID fills.
     */
    private String oaidValue = null;
    private String _oaid = "";

    public String getOAIDValue() {
        // With no raw OAID yet, this starts a fetch with a no-op callback and returns "" this
        // time; a later call after the fetch completes does the parsing.
        if(_oaid.isEmpty()) {
            getOAID(new Callback.One<String>() {
                @Override
                public void execute(String arg) {
                }
            });
            return "";
        }
        if(oaidValue==null) {
            // Takes the text after the five characters of "OAID:" up to the next newline; for
            // example "OAID:abc\n" gives "abc", and a single space gives "".
            int startIndex = _oaid.indexOf("OAID:");
            int endIndex = _oaid.indexOf("\n", startIndex);
            String tempOAID =  _oaid.substring(startIndex+5,endIndex);
            if(tempOAID.equals(" ")) {
                oaidValue = "";
            } else {
                oaidValue = tempOAID;
            }
        }
        return oaidValue;
    }

    public void getOAID(final Callback.One<String> callback) {
        // Once the raw value is known, the callback runs at once with the cached string.
        if (!_oaid.isEmpty()) {
            callback.execute(_oaid);
            return;
        }
        if (mAct != null&&sEnableOaid) {
            try {
                // The raw value is stored before the caller's callback runs, so later calls take
                // the cached path.
                OIADHelper.getInst().getDeviceIds(mAct, oaid -> {
                    Log.e("getOAID :", oaid);
                    _oaid = oaid;
                    callback.execute(_oaid);
                });
            }
            catch (Exception e){
                e.printStackTrace();
                // If the request throws, the callback still runs, with the value held so far.
                callback.execute(_oaid);
            }
        } else {
            // When OAID is disabled or there is no activity, the callback gets the empty value
            // straight away.
            callback.execute(_oaid);
        }
    }

    public String getIMEI() {
        String Imei = "";
        // Starts the OAID fetch; its value appears in the result only if it has already arrived
        // when the oaid part is appended.
        getOAID(new Callback.One<String>() {
            @Override
            public void execute(String arg) {
            }
        });

        try {
            TelephonyManager tm = (TelephonyManager) mAct.getSystemService(Context.TELEPHONY_SERVICE);
            // On API 26 and above, getImei and getDeviceId are each appended with ";", and a null
            // id appends "null;".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String deviceId = tm.getImei();
                Imei += deviceId + ";";

                deviceId = tm.getDeviceId();
                Imei += deviceId + ";";
            } else {
                String deviceId = tm.getDeviceId();
                Imei += deviceId + ";";

                // Below API 26, getImei(int) is found by reflection and read for slots 0 and 1; a
                // reflection failure is printed and the remaining slots are skipped.
                Class clazz = tm.getClass();
                Method getImei = null;
                try {
                    getImei = clazz.getDeclaredMethod("getImei", int.class);
                    deviceId = (String) getImei.invoke(tm, 0);
                    Imei += deviceId + ";";

                    deviceId = (String) getImei.invoke(tm, 1);
                    Imei += deviceId + ";";
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        } catch (java.lang.Exception ex) {
            Log.e("NativeInfo", "无法获取imei");
        }
        // For example "A;B;;oaid" when no OAID has been fetched yet.
        Imei+= ";oaid"+_oaid;

        return Imei;
    }


    /**
     * A null result is not cached, so getMacAddress tries again on the next call.
     */
    protected String mMac = null;

    public String getMacDefault(Context context) {

        // Returns "" for a null context but null when no connection info could be read.
        if (context == null) {
            return "";
        }
        WifiInfo wifi = null;
        WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            wifi = wifiMan.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mac = "";
        if (wifi == null) {
            return null;
        } else {
            mac = wifi.getMacAddress(); //获取mac地址
        }

        return mac;
    }

    public String getMacAddress_7() {
        String macSerial = null;
        String str = "";
        try {
            // Reads the address with a shell command; returns the first line, trimmed, or null
            // when there is no line or an IOException occurs.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Stops at the first non-null line or at the end of the stream.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
            input.close();
            pp.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    public String getMacFromHardware() {
        StringBuffer buf = new StringBuffer();
        try {
            // Tries eth1 first, then wlan0.
            NetworkInterface interfaceEth = NetworkInterface.getByName("eth1");
            if (interfaceEth == null) {
                interfaceEth = NetworkInterface.getByName("wlan0");
            }
            if (interfaceEth == null) {
                // Returns the fixed address string when neither interface exists.
                return "02:00:00:00:00:02";
            }
            byte[] addr = interfaceEth.getHardwareAddress();
            if (addr == null) {
                return "02:00:00:00:00:02";
            }
            for (byte b : addr) {
                // Writes each byte as two upper-case hex digits plus a colon, then drops the last
                // colon; for example bytes 0x0A and 0xFF give "0A:FF".
                buf.append(String.format("%02X:", b));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }

            return buf.toString();
        } catch (SocketException e) {
            e.printStackTrace();

            return "02:00:00:00:00:02";
        }
    }

    public String getMacAddress() {
        if (mMac != null) {
            return mMac;
        }
        if (mAct == null) {
            return "";
        }
        // Chooses the method by API level: below 23 uses WifiManager, 23 reads the sysfs file, and
        // 24 and above uses NetworkInterface.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mMac = getMacDefault(mAct);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mMac = getMacAddress_7();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mMac = getMacFromHardware();
        }
        return mMac;
    }

    public String getUserAgent() {
        // Returns the http.agent system property, which may be null.
        return System.getProperty("http.agent");
    }


    protected String mAndroidId = null;

    //获取androidid
    public String getAndroidId() {
        if (mAndroidId != null) {
            return mAndroidId;
        }
        if(NativeInfo.getInstance().mAct == null){
            Log.e("Glee", "getAndroidId no activity");
            return "";
        }
        // A null from Settings is not cached, so the next call queries again.
        return mAndroidId = Settings.Secure.getString(NativeInfo.getInstance().mAct.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void syncSDKLanguage() {
        // Applies the stored language again, for example after init provides an activity when the
        // language was set earlier.
        if (sdkLanguage != null) {
            setSDKLanguage(sdkLanguage);
        }
    }

    public void setSDKLanguage(final String toLang) {
        // Stored before the activity check, so a language set before init can be applied later by
        // syncSDKLanguage.
        sdkLanguage = toLang;
        if (mAct == null) {
            return;
        }
        // Runs on the UI thread; changes both the default Locale, which getCurrentLanguage reads,
        // and the activity's resource configuration.
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Locale myLocale = new Locale(toLang);
                Locale.setDefault(myLocale);
                Resources res = mAct.getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = new Configuration(res.getConfiguration());
                conf.locale = myLocale;
                res.updateConfiguration(conf, dm);
            }
        });
    }

    public boolean isDebugBuild() {
        if (mAct == null) {
            return false;
        }
        try {
            // True only when the application's FLAG_DEBUGGABLE bit is set; any exception gives
            // false.
            return (mAct.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }

    public String getSystemPlatform() {
        return "android";
    }

}
