/*
 * Singleton that vibrates the device through the system Vibrator service for a given number of
 * milliseconds.
 */
package com.melvovio.app.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrationUtil {
    public static final VibrationUtil INSTANCE = new VibrationUtil();

    public void vibrate(Context ctx, long ms) {
        ((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
    }
}
