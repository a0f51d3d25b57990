/*
 * Wraps one private SharedPreferences file as a lazily built singleton opened with the application
 * object. Writes go through apply, which updates memory at once and saves to disk in the
 * background. Reads take a caller default or fall back to null or 0. Several methods are plain
 * aliases of others.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import cmj.baselibrary.common.BaseApplication;

/**
 * 应用的键值存储（SharedPreferences），单例
 */
public class PreferenceUtil {

    private static final String NAME = "cmj_preference";

    private static PreferenceUtil instance;

    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtil getInstance() {
        if (instance == null) {
            // The application object is passed, so the singleton does not hold on to any Activity.
            instance = new PreferenceUtil(BaseApplication.getInstance());
        }
        return instance;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public boolean containsKey(String key) {
        return contains(key);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, int value) {
        // apply returns at once; the value is visible to reads right away, but the disk write
        // happens later.
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 没有时为 null
     */
    public String getString(String key) {
        // SharedPreferences keeps the stored type, so reading a key written by put(key, int) with
        // getString throws ClassCastException.
        return preferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * 同 getString(key)
     */
    public String getValue(String key) {
        return getString(key);
    }

    /**
     * 没有时为 0
     */
    public int getInt(String key) {
        // A stored 0 also returns 0, so callers need contains to tell a missing key from zero.
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
