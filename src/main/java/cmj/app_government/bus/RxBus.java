/*
 * Process-wide singleton wrapping one subject: post pushes any object, and toObservable filters
 * the stream by class.
 */
package cmj.app_government.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The government component's event bus: what is posted goes to every subscriber of its type that
 * is subscribed at that moment.
 */
public class RxBus {
    private static volatile RxBus instance;
    /**
     * toSerialized lets post be called from several threads without breaking the subject's
     * one-at-a-time delivery rule.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        // Double-checked locking, where the volatile field keeps other threads from seeing a
        // half-built instance.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
