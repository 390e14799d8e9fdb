package com.melvovio.app.utils;

/*
 * An in-app message for the user, carried on RxBus.
 */
public class MessageEvent {
    /**
     * Immutable once built; nothing here checks the text for null.
     */
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
