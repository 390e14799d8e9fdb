/*
 * Robolectric tests of messaging: a PubNub client built from the current event's row in
 * messagingsettings, its rebuild after a failed switch, delivery of incoming messages to the
 * resumed screen, and the connection-lost notice. AppTestRunner resets TCApplication's statics
 * before each test. The helpers insert settings rows into tc.db, switch events through
 * EventSession and ServiceHelper, and feed a message into PubNubListener, then drain the main
 * looper before any assertion.
 */
package com.melvovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.melvovio.app.utils.AuthKeyUtil;
import com.melvovio.app.utils.EventSession;
import com.melvovio.cmahealthsummit2019300001286.R;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pubnub.PubNubListener;
import services.ServiceHelper;

@RunWith(AppTestRunner.class)
public class MessagingTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setDeviceId() {
        // A fixed device id makes the expected uuid and auth key known in advance.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    private void settings(String event, String subscribeKey, String publishKey) {
        ContentValues row = new ContentValues();
        row.put("eventid", event);
        row.put("pubnubsubscribekey", subscribeKey);
        row.put("pubnubpublishkey", publishKey);
        // Writes straight into tc.db, the same file name DB opens, without going through DB.
        app.openOrCreateDatabase("tc.db", 0, null).insert("messagingsettings", null, row);
    }

    private void switchEvent(String event) {
        EventSession.getInstance().setEventId(event);
        // refresh passes the session's event id to TCApplication.ensurePubNub.
        new ServiceHelper().refresh();
    }

    private void receive(String text) {
        new PubNubListener(app).message(null, PNMessageResult.builder().message(new JsonPrimitive(text)).channel("c").build());
        // Idling the main looper runs anything posted to the main thread, so delivery that passes
        // through it has finished before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clientIsBuiltFromCurrentEventsSettings() {
        settings("A", "sub", "pub");
        settings("B", "sub", null);
        // Event A has both keys, so the client takes its subscribe and publish keys, the device id
        // as uuid, and the SHA-256 hex of the device id as auth key.
        switchEvent("A");
        PNConfiguration config = TCApplication.getPubNub().getConfiguration();
        assertEquals("sub", config.getSubscribeKey());
        assertEquals("pub", config.getPublishKey());
        assertEquals("device-1", config.getUuid());
        assertEquals(AuthKeyUtil.generate("device-1"), config.getAuthKey());
        // Switching to no event leaves no client.
        switchEvent(null);
        assertNull(TCApplication.getPubNub());
        // Event B has no publish key, so switching to it also leaves no client.
        switchEvent("B");
        assertNull(TCApplication.getPubNub());
    }

    @Test
    public void clientForEventIsRebuiltAfterFailedSwitch() {
        settings("A", "sub", "pub");
        settings("B", "sub", null);
        // Switching from A to B, which lacks a publish key, fails.
        TCApplication.ensurePubNub("A");
        TCApplication.ensurePubNub("B");
        // B gets no client, yet asking for A afterwards still yields one.
        assertNull(TCApplication.getPubNubForEvent("B"));
        assertNotNull(TCApplication.getPubNubForEvent("A"));
    }

    @Test
    public void messageReachesTheShownScreen() {
        // While the launcher is resumed, an incoming message lands in its MessageFragment's
        // TextView.
        ActivityController<TCActivity> launcher = Robolectric.buildActivity(TCActivity.class).setup();
        receive("Hello");
        TextView shown = (TextView) launcher.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals("Hello", shown.getText().toString());
        // After the launcher pauses, a resumed plain BaseActivity has no MessageFragment.
        launcher.pause();
        // So the next message shows as a toast, and the device vibrates for 200 ms.
        ActivityController<BaseActivity> plain = Robolectric.buildActivity(BaseActivity.class).setup();
        receive("Toast");
        assertEquals("Toast", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Once that activity pauses too, no activity is current.
        plain.pause();
        // Gone is shown nowhere, and the latest toast stays Toast.
        receive("Gone");
        assertEquals("Toast", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lostConnectionIsShown() {
        // A resumed BaseActivity gives the connection-lost notice a place to appear as a toast.
        Robolectric.buildActivity(BaseActivity.class).setup();
        // With Robolectric's default active network, the broadcast shows nothing.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Removing the active network makes the next broadcast post the connection-lost string,
        // which shows as a toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.connection_lost), ShadowToast.getTextOfLatestToast());
    }
}
