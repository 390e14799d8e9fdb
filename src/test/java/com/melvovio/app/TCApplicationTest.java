package com.melvovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.wergergesddfbwq_2;

import java.lang.reflect.Field;
import java.util.Timer;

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

    @Test
    public void oneFreshDataTimerRunsWhileInForeground() throws Exception {
        TCApplication app = (TCApplication) RuntimeEnvironment.getApplication();
        app.initServices();
        Timer first = field(app, "dataTimer");
        app.onAppForegrounded();
        assertEquals(0, scheduled(first));
        app.onAppBackgrounded();
        app.onAppForegrounded();
        assertEquals(1, scheduled(field(app, "dataTimer")));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /* The tasks a Timer holds: none once it is cancelled. */
    private static int scheduled(Timer timer) throws Exception {
        return field(field(timer, "queue"), "size");
    }
}
