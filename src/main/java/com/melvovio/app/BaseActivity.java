/*
 * Base activity that wraps its context with Calligraphy before attaching it, and registers itself
 * with TCApplication while in the foreground: onResume marks it as the current activity and
 * onPause clears that again.
 */
package com.melvovio.app;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/*
 * Base of the app's activities: reports itself to TCApplication and applies Calligraphy's fonts.
 */
public class BaseActivity extends FragmentActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCApplication.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCApplication.clearActivityActive();
    }
}
