package services;

import com.melvovio.app.TCApplication;
import com.melvovio.app.utils.EventSession;

public class ServiceHelper {
    /* Keeps the messaging client in step with the current event. */
    public void refresh() {
        // Passes the in-memory id, which may be null, and a null id leaves no client.
        TCApplication.ensurePubNub(EventSession.getInstance().getEventId());
    }
}
