/*
 * Null-or-empty string check; it also stores a context passed to init.
 */
package com.melvovio.app.utils;

import android.content.Context;

public class StringUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
