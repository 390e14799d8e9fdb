/*
 * Launcher activity that puts a MessageFragment over the whole content area on a fresh start, then
 * asks TCApplication to start its services on every creation.
 */
package com.melvovio.app;

import android.os.Bundle;

import androidx.fragment.app.MessageFragment;

import java.util.HashMap;
import java.util.Map;

/*
 * The launcher: shows the message fragment and starts the app's services.
 */
public class TCActivity extends BaseActivity {
    public static Map<String, Object> dataCache = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when state is restored, because the fragment manager brings back the existing
        // fragment and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MessageFragment())
                    .commitNow();
        }
        TCApplication.getInstance().initServices();
    }
}
