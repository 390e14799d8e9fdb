package com.melvovio.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.wergergesddfbwq_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class TCApplicationTest {
    @Test
    public void startsFromManifestAndLauncherShowsMessageFragment() {
        assertSame(RuntimeEnvironment.getApplication(), TCApplication.getInstance());
        TCActivity activity = Robolectric.buildActivity(TCActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof wergergesddfbwq_2);
        assertSame(activity, TCApplication.getInstance().getCurrentActivity());
    }
}
