/*
 * A process-wide event bus: `post` pushes any object into one shared processor, and subscribers
 * pick events out by class through `ofType`.
 */
package app.core;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {

    /**
     * A `PublishProcessor` delivers only events posted after a subscription starts. Nothing is
     * replayed, so posting with no subscribers drops the event.
     */
    public final FlowableProcessor<Object> bus;

    public RxBus() {
        // toSerialized method made bus thread safe
        bus = PublishProcessor.create().toSerialized();
    }

    public static RxBus getInstance() {
        return SingletonHolder.getInstance();
    }

    public static RxBus get() {
        return getInstance();
    }

    public static RxBus getDefault() {
        return getInstance();
    }

    /**
     * The JVM creates `INSTANCE` once, when this class is first loaded, and does so thread-safely.
     */
    public static class SingletonHolder {
        public static final RxBus INSTANCE = new RxBus();

        public static RxBus getInstance() {
            return INSTANCE;
        }
    }

    public boolean hasSubscribers() {
        return bus.hasSubscribers();
    }

    public void post(Object object) {
        bus.onNext(object);
    }

    public Flowable<Object> asFlowable() {
        return bus;
    }

    /**
     * Filters by `instanceof`, so subscribing to a superclass also receives events of its
     * subclasses.
     */
    public <T> Flowable<T> ofType(final Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public <T> Flowable<T> toObservable(final Class<T> eventType) {
        return ofType(eventType);
    }
}
