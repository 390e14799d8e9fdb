/*
 * Supplies RxJava's shared I/O scheduler for work kept off the main thread.
 */
package background;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class BackgroundScheduler {
    public static Scheduler get() {
        return Schedulers.io();
    }
}
