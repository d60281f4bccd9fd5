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
 * 应用: 偏好存储(一个 SharedPreferences 文件)、登录用户、服务器配置、设备信息
 */
public class YdApplication extends Application {
    private static YdApplication instance;
    private static DaoSession daoSession;
    private SharedPreferences sp;

    public static YdApplication getInstance() {
        return instance;
    }

    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) daoSession = new DaoSession();
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sp = getSharedPreferences("bqg", MODE_PRIVATE);
        Fresco.initialize(this);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    /** 小游戏自己的存档, 单独一个文件 */
    public void putLocalData(String key, String value) {
        getSharedPreferences("game_data", MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getLocalData(String key) {
        return getSharedPreferences("game_data", MODE_PRIVATE).getString(key, "");
    }

    /** 已登录用户, 未登录为 null (getUser() 已是 Context 的方法) */
    public UserEntity getUserEntity() {
        String json = getString("sp_user");
        return json.isEmpty() ? null : JSON.parseObject(json, UserEntity.class);
    }

    public void setUser(UserEntity user) {
        putString("sp_user", user == null ? "" : JSON.toJSONString(user));
    }

    public void saveConfig(ConfigResult result) {
        putString("sp_config", JSON.toJSONString(result.data));
    }

    /** 有排行榜的小游戏, 来自配置 nanfengGames */
    public List<NanfengGaneCommenEntity> getNanfengGames() {
        return JSON.parseArray(ConfigManager.getInstance().getConfig("nanfengGames"), NanfengGaneCommenEntity.class);
    }

    /** 客服等服务页地址, 来自配置 serviceUrl<n> */
    public String getServiceUrl(int type) {
        return ConfigManager.getInstance().getConfig("serviceUrl" + type);
    }

    /** 渠道: manifest 的 UMENG_CHANNEL, 没有时为 official */
    public String getChannel() {
        try {
            String c = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
            if (c != null) return c;
        } catch (Exception ignored) {
        }
        return "official";
    }

    /** 系统允许的设备 id: DeviceInfoHelper 存下的, 否则 ANDROID_ID / utdid (getDeviceId() 已是 Context 的方法) */
    public String getDeviceIdString() {
        String id = getString("android_imei");
        return id.isEmpty() ? DeviceInfoHelper.platformId(this) : id;
    }

    public String getOaid() {
        return getDeviceIdString();
    }

    /** 卡槽的 IMEI; 平台不给(无权限或 Android 10 起)时为 "" */
    public String getImei(Activity activity, int slot) {
        try {
            String s = telephony().getImei(slot);
            return s == null ? "" : s;
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isSimInserted() {
        int s = telephony().getSimState();
        return s != TelephonyManager.SIM_STATE_ABSENT && s != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /** 任一卡槽的卡已就绪 */
    public boolean isSimReadyFor(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        for (int i = 0; i < tm.getPhoneCount(); i++) {
            if (tm.getSimState(i) == TelephonyManager.SIM_STATE_READY) return true;
        }
        return false;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }
}
