/*
 * Static string get and put on a private SharedPreferences file chosen by name on each call.
 */
package com.melvovio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * Strings kept in the SharedPreferences file named by file.
 */
public class StorageUtil {
    private static SharedPreferences prefs(Context ctx, String file) {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context ctx, String file, String key, String defaultValue) {
        return prefs(ctx, file).getString(key, defaultValue);
    }

    public static void putString(Context ctx, String file, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk later, so a following
        // getString on the same file already sees the value.
        prefs(ctx, file).edit().putString(key, value).apply();
    }
}
