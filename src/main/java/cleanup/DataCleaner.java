package cleanup;

import android.content.Context;

import java.io.File;

/*
 * Clears the app's cached data: the files in its cache directory.
 */
public class DataCleaner {
    public static void clear(Context ctx) {
        File[] files = ctx.getCacheDir().listFiles();
        // listFiles gives null when the cache directory can't be listed.
        if (files != null) {
            for (File file : files) {
                // Failed deletes are ignored, and a non-empty subdirectory stays.
                file.delete();
            }
        }
    }
}
