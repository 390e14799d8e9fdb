/*
 * Robolectric tests of TCApplication, with statics reset by AppTestRunner before each test. The
 * manifest creates the app, and the launcher shows MessageFragment and registers itself as
 * current. Language codes are saved and applied to the locale. A new launch keeps a stored barcode
 * value and resets ad flags. The cache directory is emptied on foreground only when
 * TCActivity.dataCache is empty, and a single data timer runs while the app is in the foreground.
 */
package com.melvovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.MessageFragment;

import com.melvovio.app.utils.StorageUtil;
import com.melvovio.cmahealthsummit2019300001286.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@RunWith(AppTestRunner.class)
public class TCApplicationTest {
    private final TCApplication app = (TCApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startsFromManifestAndLauncherShowsMessageFragment() {
        assertSame(app, TCApplication.getInstance());
        TCActivity activity = Robolectric.buildActivity(TCActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MessageFragment);
        assertSame(activity, app.getCurrentActivity());
        // The base context is Calligraphy's wrapper, applied in BaseActivity.attachBaseContext.
        assertTrue(activity.getBaseContext() instanceof CalligraphyContextWrapper);
    }

    @Test
    public void languageIsSavedAndApplied() {
        // zh_TW is applied as Locale.TRADITIONAL_CHINESE, and fr as a locale with language fr.
        TCApplication.updateLanguage(app, "zh_TW");
        assertEquals(Locale.TRADITIONAL_CHINESE, app.getResources().getConfiguration().locale);
        TCApplication.updateLanguage(app, "fr");
        assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
        // Even with German as the default locale, passing null reuses the saved fr and makes it
        // the default again.
        Locale.setDefault(Locale.GERMAN);
        TCApplication.updateLanguage(app, null);
        assertEquals("fr", Locale.getDefault().getLanguage());
    }

    @Test
    public void launchKeepsBarcodeTimestampAndResetsAdFlags() {
        String key = app.getString(R.string.barcode);
        // The first start has already stored a non-empty value under the barcode key in this
        // preference file.
        assertFalse(StorageUtil.getString(app, "QXBw", key, "").isEmpty());
        StorageUtil.putString(app, "QXBw", key, "1");
        SQLiteDatabase db = app.openOrCreateDatabase("tc.db", 0, null);
        ContentValues row = new ContentValues();
        row.put("logged_this_session", "1");
        db.insert("ad", null, row);
        // Calling onCreate again acts as a new launch: the stored 1 survives, and the ad row's
        // flag is reset to 0.
        app.onCreate();
        assertEquals("1", StorageUtil.getString(app, "QXBw", key, ""));
        try (Cursor c = db.rawQuery("SELECT logged_this_session FROM ad", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("0", c.getString(0));
        }
    }

    @Test
    public void cacheIsClearedOnForegroundOnlyWhenDataCacheIsEmpty() throws Exception {
        File file = new File(app.getCacheDir(), "data");
        TCActivity.dataCache.put("key", "value");
        file.createNewFile();
        // While dataCache holds an entry, foregrounding keeps the cache file; once it is empty,
        // foregrounding deletes it.
        app.onAppForegrounded();
        assertTrue(file.exists());
        TCActivity.dataCache.clear();
        app.onAppForegrounded();
        assertFalse(file.exists());
    }

    @Test
    public void oneFreshDataTimerRunsWhileInForeground() throws Exception {
        // initServices creates the first data timer.
        app.initServices();
        Timer first = field(app, "dataTimer");
        app.onAppForegrounded();
        // Foregrounding leaves that first timer with no tasks.
        assertEquals(0, scheduled(first));
        app.onAppBackgrounded();
        app.onAppForegrounded();
        // After a background and foreground cycle, the timer now in the field holds exactly one
        // task.
        assertEquals(1, scheduled(field(app, "dataTimer")));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // Looks up the field only on the owner's own class, not its superclasses, and opens it by
        // reflection.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /* The tasks a Timer holds: none once it is cancelled. */
    private static int scheduled(Timer timer) throws Exception {
        // Reaches into Timer's private queue object and its size field, so it depends on the JDK's
        // internal layout of Timer.
        return field(field(timer, "queue"), "size");
    }
}
