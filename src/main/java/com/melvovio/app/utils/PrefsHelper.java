/*
 * Reads and writes strings in the default SharedPreferences of the TCApplication instance.
 */
package com.melvovio.app.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvovio.app.TCApplication;

/*
 * The app's own settings.
 */
public class PrefsHelper {
    /**
     * Resolved when the helper is constructed, so TCApplication.getInstance() must already be set.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TCApplication.getInstance());

    public String getString(String key) {
        // A missing key yields null.
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
