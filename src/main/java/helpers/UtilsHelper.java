/*
 * Stores a context passed to init in a static field.
 */
package helpers;

import android.content.Context;

public class UtilsHelper {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
