/*
 * A single PublishSubject passes each posted MessageEvent to whoever is subscribed at that moment.
 */
package com.melvovio.app.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/*
 * The app's event bus for in-app messages; reached as RxBus.Companion.getInstance().
 */
public class RxBus {
    public static final Companion Companion = new Companion();
    private static final RxBus instance = new RxBus();
    /**
     * PublishSubject keeps no history: an event posted with no subscriber is lost, and a late
     * subscriber sees only later events.
     */
    private final PublishSubject<MessageEvent> subject = PublishSubject.create();

    public static final class Companion {
        public RxBus getInstance() {
            return instance;
        }
    }

    public void post(MessageEvent event) {
        // Subscribers run synchronously on the thread that posts.
        subject.onNext(event);
    }

    public Observable<MessageEvent> toObservable() {
        return subject;
    }
}
