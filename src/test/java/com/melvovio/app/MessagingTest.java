package com.melvovio.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MessagingTest {
    @Before
    public void setDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    private static void settings(String event, String subscribeKey, String publishKey) {
        ContentValues row = new ContentValues();
        row.put("eventid", event);
        row.put("pubnubsubscribekey", subscribeKey);
        row.put("pubnubpublishkey", publishKey);
        RuntimeEnvironment.getApplication().openOrCreateDatabase("tc.db", 0, null).insert("messagingsettings", null, row);
    }

    @Test
    public void clientForEventIsRebuiltAfterFailedSwitch() {
        settings("A", "sub", "pub");
        settings("B", "sub", null);
        TCApplication.ensurePubNub("A");
        TCApplication.ensurePubNub("B");
        assertNull(TCApplication.getPubNubForEvent("B"));
        assertNotNull(TCApplication.getPubNubForEvent("A"));
    }
}
