/*
 * Holds app-wide state behind a static instance that onCreate sets: typed wrappers over the bqg
 * preference file, a separate game_data file for the mini games, and the signed-in user and server
 * configuration stored as fastjson strings. It also answers channel, device id and SIM questions.
 * Anything that touches preferences needs onCreate to have run first, because getInstance and the
 * preferences field are null until then.
 */
package com.belnelin.bqg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.belnelin.bqg.entity.my.UserEntity;
import com.belnelin.bqg.entity.xiaoyouxi.NanfengGaneCommenEntity;
import com.belnelin.bqg.greendao.gen.DaoSession;
import com.belnelin.bqg.http.result.ConfigResult;
import com.belnelin.bqg.manager.ConfigManager;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.List;

/**
 * The application: the preference store (one SharedPreferences file), the signed-in user, the server configuration
 * and the device information.
 */
public class YdApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null before the application object is created.
     */
    private static YdApplication instance;
    private static DaoSession daoSession;
    private SharedPreferences preferences;

    public static YdApplication getInstance() {
        return instance;
    }

    /**
     * Builds one shared DaoSession on first use; the lock on the class keeps two first callers
     * from each creating their own.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = new DaoSession();
        }
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Every put/get wrapper below reads this field, so none of them may run before this line.
        // The put methods use apply(), which updates the in-memory values at once and writes the
        // file in the background.
        preferences = getSharedPreferences("bqg", MODE_PRIVATE);
        Fresco.initialize(this);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as the empty string, never null; getUserEntity and getDeviceIdString
     * depend on that when they test isEmpty().
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /** The mini games' own saved data, kept in a separate file. */
    public void putLocalData(String key, String value) {
        // A separate file, so a key here never collides with the same key in the bqg file.
        getSharedPreferences("game_data", MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getLocalData(String key) {
        return getSharedPreferences("game_data", MODE_PRIVATE).getString(key, "");
    }

    /** Returns the signed-in user, or null when no one is signed in (getUser() is already a Context method). */
    public UserEntity getUserEntity() {
        String json = getString("sp_user");
        // An empty sp_user value means signed out, whether it was never written or was cleared by
        // setUser(null).
        return json.isEmpty() ? null : JSON.parseObject(json, UserEntity.class);
    }

    public void setUser(UserEntity user) {
        // Null clears the user by storing "", which getUserEntity reads back as null.
        putString("sp_user", user == null ? "" : JSON.toJSONString(user));
    }

    public void saveConfig(ConfigResult result) {
        // Only result.data is kept, serialized under sp_config; the rest of the result is dropped.
        putString("sp_config", JSON.toJSONString(result.data));
    }

    /** Returns the mini games that have a leaderboard, from the configuration value nanfengGames. */
    public List<NanfengGaneCommenEntity> getNanfengGames() {
        return JSON.parseArray(ConfigManager.getInstance().getConfig("nanfengGames"), NanfengGaneCommenEntity.class);
    }

    /** 客服 Returns the address of a service page such as customer service, from the configuration serviceUrl<n>. */
    public String getServiceUrl(int type) {
        // The number is appended to the key, so getServiceUrl(2) reads the configuration value
        // serviceUrl2.
        return ConfigManager.getInstance().getConfig("serviceUrl" + type);
    }

    /** 渠道 Returns the channel: UMENG_CHANNEL from the manifest, or official when there is none. */
    public String getChannel() {
        try {
            // Any failure is swallowed and ends in the official fallback below, including a
            // manifest with no meta-data block at all.
            String channel = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("UMENG_CHANNEL");
            if (channel != null) {
                return channel;
            }
        } catch (Exception ignored) {
        }
        return "official";
    }

    /**
     * Returns the device id the system allows: the one DeviceInfoHelper stored, otherwise ANDROID_ID or the utdid
     * (getDeviceId() is already a Context method).
     */
    public String getDeviceIdString() {
        String storedId = getString("android_imei");
        // Reads the id kept under android_imei; when that is empty, the ANDROID_ID or utdid
        // fallback is computed afresh on each call.
        return storedId.isEmpty() ? DeviceInfoHelper.platformId(this) : storedId;
    }

    public String getOaid() {
        return getDeviceIdString();
    }

    /** Returns the IMEI of the SIM slot, or "" when the platform does not give it (no permission, or Android 10 on). */
    public String getImei(Activity activity, int slot) {
        try {
            // A missing permission or an unsupported platform surfaces as an exception, which
            // becomes "" just like a null result.
            String imei = telephony().getImei(slot);
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isSimInserted() {
        int simState = telephony().getSimState();
        // Only absent and unknown count as no SIM, so locked or not-yet-ready states still count
        // as inserted.
        return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /** True when the SIM card in any slot is ready. */
    public boolean isSimReadyFor(Activity activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Walks slots 0 to getPhoneCount()-1 and stops at the first ready one; with slot 0 absent
        // and slot 1 ready it returns true at i = 1.
        for (int i = 0; i < telephonyManager.getPhoneCount(); i++) {
            if (telephonyManager.getSimState(i) == TelephonyManager.SIM_STATE_READY) {
                return true;
            }
        }
        return false;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }
}
