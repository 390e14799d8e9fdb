/*
 * Language helpers: a fixed table from offered language codes to display names, the device's
 * Android id, and one setting that is written or read through the app's PrefsHelper.
 */
package com.melvovio.app.utils;

import android.content.Context;
import android.provider.Settings;

import com.melvovio.app.TCApplication;

import java.util.HashMap;
import java.util.Map;

public class LocaleUtil {
    /* The languages offered, by code. */
    public static final Map<String, String> languages = new HashMap<>();

    static {
        languages.put("en", "English");
        languages.put("fr", "Français");
        languages.put("de", "Deutsch");
        languages.put("es", "Español");
        languages.put("zh_CN", "简体中文");
        languages.put("zh_TW", "繁體中文");
    }

    /**
     * Returns Settings.Secure.ANDROID_ID; MessagingTest sets this to device-1 so the expected
     * values can be derived.
     */
    public static String getDeviceId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /* A value given is saved under key and returned; null returns the saved one. */
    public static String getSetting(Context ctx, String value, String key) {
        // Reached through TCApplication's instance, so the application must already exist before
        // this is called.
        PrefsHelper prefs = TCApplication.getInstance().getPrefsHelper();
        if (value != null) {
            prefs.putString(key, value);
            return value;
        }
        return prefs.getString(key);
    }
}
