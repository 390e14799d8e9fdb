/*
 * Supplies the RxAndroid main-thread scheduler for RxJava work.
 */
package mainthread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MainThreadScheduler {
    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
