/*
 * Thin debug-level wrapper over android.util.Log.
 */
package com.melvovio.app.utils;

import android.util.Log;

public class Logger {
    public static class Debug {
        public static void log(String tag, String msg) {
            Log.d(tag, msg);
        }
    }
}
