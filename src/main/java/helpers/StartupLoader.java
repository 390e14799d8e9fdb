/*
 * At start, copies the event id saved in EventSession's preference file back into EventSession.
 */
package helpers;

import com.melvovio.app.TCApplication;
import com.melvovio.app.utils.EventSession;
import com.melvovio.app.utils.StorageUtil;

public class StartupLoader {
    /* Restores the saved event session. */
    public static void load() {
        // setEventId also writes the value straight back to that same file.
        EventSession.getInstance().setEventId(StorageUtil.getString(TCApplication.getInstance(), EventSession.FILE, EventSession.KEY, null));
    }
}
