/*
 * Sets up the app process: onCreate publishes the static instance, starts helpers, the database
 * and the locale, subscribes to a bus of message events, registers a connectivity receiver and
 * watches the process lifecycle. Static fields hold state shared with activities: the current
 * activity and its active flag, which decide where bus messages appear, plus the PubNub client,
 * the event id it was built for, and the signing signatures. A refresh timer calls
 * ServiceHelper.refresh every minute once initServices has run. It is cancelled when the process
 * pauses or is destroyed, and restarted when the process starts again. PubNub clients are rebuilt
 * per event through ensurePubNub and initPubNub.
 */
package com.melvovio.app;

import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.MessageFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.melvovio.app.receiver.NetworkChangeReceiver;
import com.melvovio.app.utils.AppConfig;
import com.melvovio.app.utils.AuthKeyUtil;
import com.melvovio.app.utils.EventSession;
import com.melvovio.app.utils.LocaleUtil;
import com.melvovio.app.utils.Logger;
import com.melvovio.app.utils.MessageEvent;
import com.melvovio.app.utils.PrefsHelper;
import com.melvovio.app.utils.RxBus;
import com.melvovio.app.utils.StorageUtil;
import com.melvovio.app.utils.StringUtil;
import com.melvovio.app.utils.TCObject;
import com.melvovio.app.utils.VibrationUtil;
import com.melvovio.cmahealthsummit2019300001286.R;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import background.BackgroundScheduler;
import callbacks.AppCallback;
import cleanup.DataCleaner;
import crypto.DecryptionHelper;
import database.DB;
import functions.EventConsumer;
import helpers.StartupLoader;
import helpers.UtilsHelper;
import mainthread.MainThreadScheduler;
import pubnub.PubNubListener;
import services.ServiceHelper;
import ui.MessageDisplay;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/*
 * Android Application entry-point.
 */
public class TCApplication extends MultiDexApplication implements LifecycleObserver {
    /**
     * Set in onCreate only while it is still null, so the first instance assigned is the one that
     * stays.
     */
    private static TCApplication instance;
    /**
     * Filled by loadSignatures at startup. It stays unset if the package lookup fails, and
     * clearSignatures resets it to null.
     */
    private static Signature[] signatures;
    private static PubNub pubNub;
    /**
     * An empty string means no client is bound to an event. It is compared with equals, so it has
     * to stay non-null.
     */
    private static String pubNubEventId = "";
    /**
     * Set to true in setCurrentActivity and to false only through clearActivityActive. The bus
     * subscriber shows messages only while it is true.
     */
    private static boolean activityActive;
    private static BaseActivity currentActivity;
    private static NetworkChangeReceiver networkReceiver;
    /**
     * A message reaches only fragments that also implement MessageDisplay, and is passed with a
     * null second argument. Any other fragment drops it.
     */
    private static void showMessageInFragment(MessageFragment fragment, String message) {
        if (fragment instanceof MessageDisplay) {
            ((MessageDisplay) fragment).showMessage(message, null);
        }
    }

    public static void clearActivityActive() {
        activityActive = false;
    }

    /**
     * Builds a client lazily for the event held by EventSession. It can still return null when
     * initPubNub found no keys or the id was empty.
     */
    public static PubNub getPubNub() {
        if (pubNub == null) {
            ensurePubNub(EventSession.getInstance().getEventId());
        }
        return pubNub;
    }

    private AppCallback callback;
    private String pendingValue = null;
    private WebView webView;
    private PrefsHelper prefsHelper;
    private Timer dataTimer;
    /**
     * Resets the per-session ad flag at launch. The update is skipped when there is no application
     * context.
     */
    private void resetAdSessionLogged() {
        ContentValues values = new ContentValues();
        values.put("logged_this_session", "0");
        if (getApplicationContext() != null) {
            DB.update("ad", values);
        }
    }

    public static Signature[] getSignatures() {
        return signatures;
    }
    /**
     * Stores the current time in milliseconds under the barcode key only when no value exists yet,
     * so the first stored value is kept on later launches.
     */
    private void initBarcodeTimestamp() {
        if (StringUtil.isEmpty(StorageUtil.getString(getApplicationContext(), "QXBw", getString(R.string.barcode), ""))) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            StorageUtil.putString(getApplicationContext(), "QXBw", getString(R.string.barcode), timestamp);
        }
    }

    private void initStringUtil() {
        StringUtil.init(getApplicationContext());
    }
    private ServiceHelper serviceHelper;

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The RECEIVER_NOT_EXPORTED flag exists from API 33, so older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13+
            registerReceiver(networkReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        }
        else {
            // Older versions
            registerReceiver(networkReceiver, intentFilter);
        }
    }

    /**
     * Marks an activity as active and makes it the target for bus messages and for the fragment
     * lookup.
     */
    public static void setCurrentActivity(BaseActivity activity) {
        activityActive = true;
        currentActivity = activity;
    }

    /**
     * Reads the keys from the first messagingsettings row for the event. If either key is missing,
     * the client becomes null and pubNubEventId is left as it was. An empty id changes nothing.
     * When a context exists, the device id becomes the client uuid and the input for the auth key.
     */
    public static void initPubNub(String eventid) {
        if (!StringUtil.isEmpty(eventid)) {
            TCObject cfg = DB.getFirstObject("messagingsettings", "eventid", eventid);
            PNConfiguration config = new PNConfiguration();
            if (!cfg.has("pubnubsubscribekey") || !cfg.has("pubnubpublishkey")) {
                pubNub = null;
            } else {
                config.setSubscribeKey(cfg.get("pubnubsubscribekey"));
                config.setPublishKey(cfg.get("pubnubpublishkey"));
                config.setSecure(true);
                if (getInstance().getApplicationContext() != null) {
                    String deviceId = LocaleUtil.getDeviceId(getInstance().getApplicationContext());
                    config.setUuid(deviceId);
                    config.setAuthKey(AuthKeyUtil.generate(deviceId));
                }
                // A listener bound to the application context receives this client's events. The
                // event id is recorded only after the client exists.
                pubNub = new PubNub(config);
                pubNub.addListener(new PubNubListener(getInstance().getApplicationContext()));
                pubNubEventId = eventid;
            }
        }
    }

    /**
     * Resolves the language setting and compares it with the default locale, written in the form
     * LocaleUtil.languages uses. Only a different language replaces the default locale and updates
     * both this context's resources and the system resources.
     */
    public static void updateLanguage(Context c, String lang) {
        Configuration cfg = c.getResources().getConfiguration();

        lang = LocaleUtil.getSetting(c, lang, "language");
        Logger.Debug.log("FRD_LNG_TCA", "Lang: " + lang);
        if (!StringUtil.isEmpty(lang)) {
            String conflang;
            String defaultlangfull = Locale.getDefault().toString();
            // Example: with default en_US, if neither en_US nor en-US is a key, conflang is the
            // bare language "en"; if en-US is a key, conflang is "en-US". A setting of "en" then
            // leaves the locale alone in the first case but changes it in the second.
            if (!LocaleUtil.languages.containsKey(defaultlangfull)&&!LocaleUtil.languages.containsKey(defaultlangfull.replace("_","-"))) {
                conflang = Locale.getDefault().getLanguage().split("_")[0];
            } else {
                conflang = defaultlangfull.replace("_","-");
            }
            Logger.Debug.log("FRD_LNG_TCA", "Locale Default: " + Locale.getDefault().toString());
            Logger.Debug.log("FRD_LNG_TCA", "Conflang: " + conflang);
            if (!lang.equals(conflang)) {
                Locale locale;
                // The two Chinese codes map to the library constants, because new Locale("zh_CN")
                // would treat the whole string as a language code.
                if (lang.equals("zh_CN")) {
                    locale = Locale.SIMPLIFIED_CHINESE;
                } else if (lang.equals("zh_TW")) {
                    locale = Locale.TRADITIONAL_CHINESE;
                } else {
                    locale = new Locale(lang);
                }
                Logger.Debug.log("FRD_LNG_TCA", "Locale set by updateLanguae: " + locale.toString());
                cfg.locale = locale;
                Locale.setDefault(locale);

                c.getResources().updateConfiguration(cfg, c.getResources().getDisplayMetrics());
                Configuration systemCfg = Resources.getSystem().getConfiguration();
                systemCfg.locale = locale;
                Resources.getSystem().updateConfiguration(systemCfg, Resources.getSystem().getDisplayMetrics());
            }
        }
    }

    public static boolean isActivityActive() {
        return activityActive;
    }

    /**
     * Registers the default font attribute so that views can name a font through fontPath.
     */
    private void initCalligraphy() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    private void startDataTimer() {
        // Only one timer refreshes: the previous one is cancelled. A TimerTask can be scheduled
        // only once, so each start schedules a fresh task.
        if (dataTimer != null)
            dataTimer.cancel();
        dataTimer = new Timer();
        // The first refresh runs one minute after the start and then every 60000 ms. It runs on
        // the timer's own thread, not on the main thread.
        dataTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                serviceHelper.refresh();
            }
        }, 60000, 60000);
    }

    public static synchronized TCApplication getInstance() {
        return instance;
    }
    /**
     * GET_SIGNATURES asks for this package's signing certificates. Any failure is only logged and
     * leaves the field unchanged.
     */
    private void loadSignatures() {
        try {
            PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        } catch (Exception e) {
            Logger.Debug.log("App", "S not found");
        }
    }
    public static void clearSignatures() {
        signatures = null;
    }

    /**
     * Returns the last MessageFragment in the current activity's fragment list, or null when there
     * is none. currentActivity is dereferenced here, so callers check it first.
     */
    private static MessageFragment findCurrentFragment() {
        MessageFragment fragment = null;
        List<Fragment> fragmentList = currentActivity.getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment candidate : fragmentList) {
                if (candidate instanceof MessageFragment) {
                    fragment = (MessageFragment) candidate;
                }
            }
        }
        return fragment;
    }

    /**
     * Called when the process starts and when it is destroyed. Stored data is wiped only while
     * TCActivity.dataCache is null or empty; a filled cache keeps the data.
     */
    private void clearDataIfEmpty() {
        if (TCActivity.dataCache == null || TCActivity.dataCache.isEmpty()) {
            Logger.Debug.log("FRD_TIMEOUT", "Data cleared (by app destroy or app launch)");
            DataCleaner.clear(getApplicationContext());
        }
    }

    /**
     * Events are received on the background scheduler and handled on the main thread, which toasts
     * and fragment UI need. An event that arrives while no activity is active is dropped.
     */
    private static void subscribeMessages() {
        RxBus.Companion.getInstance().toObservable().subscribeOn(BackgroundScheduler.get())
                                     .observeOn(MainThreadScheduler.get())
                                     .subscribe(new EventConsumer<MessageEvent>() {
                                         @Override
                                         public void accept(MessageEvent event) throws Exception {
                                             if (activityActive && currentActivity != null) {
                                                 MessageFragment fragment = getCurrentFragment();
                                                 // A MessageFragment shows the text when one exists.
                                                 // Otherwise a short toast and a 200 ms vibration
                                                 // report it.
                                                 if (fragment != null) {
                                                     showMessage(fragment, event.getMessage());
                                                 } else {
                                                     Toast.makeText(currentActivity, event.getMessage(), Toast.LENGTH_SHORT).show();
                                                     VibrationUtil.INSTANCE.vibrate(currentActivity, 200);
                                                 }
                                             }
                                         }
                                     });
    }

    /**
     * Example: with pubNubEventId "A", calling with "A" returns the existing client. Calling with
     * "B" destroys the "A" client and tries to build one for "B".
     */
    public static PubNub getPubNubForEvent(String eventId) {
        // Returns the cached client when the id matches the event of the current client; otherwise
        // it builds one for the new id.
        if (eventId.equals(pubNubEventId)) {
            return pubNub;
        } else {
            ensurePubNub(eventId);
        }
        return pubNub;
    }

    static void showMessage(MessageFragment fragment, String message) {
        showMessageInFragment(fragment, message);
    }

    static MessageFragment getCurrentFragment() {
        return findCurrentFragment();
    }

    /**
     * After the reset, initPubNub runs only while no client exists, so an equal id with a live
     * client leaves everything unchanged.
     */
    public static void ensurePubNub(String eventId) {
        // pubNubEventId holds the event id of the current PubNub client; a different id destroys
        // and drops the client and its id, so a new one is built for that event.
        if(!pubNubEventId.equals(eventId)) {
            if (pubNub != null)
                pubNub.destroy();
            pubNub = null;
            pubNubEventId = "";
        }
        if (pubNub == null) {
            initPubNub(eventId);
        }
    }

    /**
     * Installs MultiDex as soon as the base context exists, ahead of onCreate and the classes it
     * loads.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void setCallback(AppCallback callback) {
        this.callback = callback;
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Until this runs, serviceHelper is null. The lifecycle handlers skip the refresh timer in
     * that state, and the timer task depends on this helper.
     */
    public void initServices() {
        serviceHelper= new ServiceHelper();
        startDataTimer();
    }

    public AppCallback getCallback() {
        return callback;
    }

    /**
     * ON_PAUSE from the process lifecycle fires when the whole app leaves the foreground.
     * Refreshing stops until ON_START starts a new timer. The check on serviceHelper stands for
     * the timer existing, since both are created by initServices.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onAppBackgrounded() {
        if (serviceHelper != null)
            dataTimer.cancel();
    }
    private Timer sessionTimer = new Timer();
    /**
     * Cancels the session timer and any refresh timer, then clears stored data if the cache is
     * empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAppDestroy() {
        if (sessionTimer != null)
            sessionTimer.cancel();
        if (serviceHelper != null)
            dataTimer.cancel();
        clearDataIfEmpty();
    }
    
    /**
     * On each return to the foreground, this clears data if the cache is empty. Once initServices
     * has run, it also starts a new refresh timer, replacing any earlier one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        clearDataIfEmpty();
        if (serviceHelper != null)
            startDataTimer();
    }

    /**
     * getInstance returns this object from the moment it is assigned, which is before
     * super.onCreate. Decryption and utility helpers are set up before anything else.
     */
    @Override
    public void onCreate() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        DecryptionHelper.init(this);

        UtilsHelper.init(this);

        AppConfig.code = "QFZ";

        if (TCApplication.instance == null) {
            TCApplication.instance = this;
        }
        super.onCreate();
        DB.init(this);

        // Set Locale
        updateLanguage(this, null); 

        StartupLoader.load();
        initBarcodeTimestamp();
        initCalligraphy();
        subscribeMessages();
        resetAdSessionLogged();
        registerNetworkReceiver();
        // From here the process lifecycle drives the ON_START, ON_PAUSE and ON_DESTROY handlers in
        // this class.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        loadSignatures();
        initStringUtil();
        DB.open(this);

        resetAdSessionLogged();
    }

    public WebView getWebView() {
        return webView;
    }

    public String getPendingValue() {
        return pendingValue;
    }
    /**
     * Holds a single string, null at first, until it is read later. Each call overwrites the
     * previous value.
     */
    public void setPendingValue(String value) {
        this.pendingValue = value;
    }

    public void setWebView(WebView wv) {
        webView = wv;
    }

    /**
     * Created on the first request and then reused for later calls.
     */
    public PrefsHelper getPrefsHelper() {
        if (prefsHelper == null)
            prefsHelper = new PrefsHelper();
        return prefsHelper;
    }

}
