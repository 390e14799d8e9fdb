package com.melvovio.app.utils;

import com.melvovio.app.TCApplication;

/*
 * The event the user is in; saved so that the next start restores it.
 */
public class EventSession {
    public static final String FILE = "EventSession";
    public static final String KEY = "eventId";
    private static final EventSession instance = new EventSession();
    private String eventId;

    public static EventSession getInstance() {
        return instance;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Updates the in-memory copy and the saved copy together. apply writes asynchronously, and a
     * null id removes the saved key.
     */
    public void setEventId(String id) {
        eventId = id;
        StorageUtil.putString(TCApplication.getInstance(), FILE, KEY, id);
    }
}
