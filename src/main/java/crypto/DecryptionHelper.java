package crypto;

import android.content.Context;

/*
 * Keeps the context for decryption; it decodes nothing itself.
 */
public class DecryptionHelper {
    private static Context context;

    /**
     * Keeps ctx for later use; calling init again replaces it.
     */
    public static void init(Context ctx) {
        context = ctx;
    }
}
