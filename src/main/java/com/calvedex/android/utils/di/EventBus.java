package com.calvedex.android.utils.di;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus: objects sent to it go to every current subscriber of their type. Sending is safe from
 * any thread.
 */
public class EventBus {
    private final Subject<Object, Object> bus =
            new SerializedSubject<Object, Object>(PublishSubject.create());

    public boolean hasObservers() {
        return bus.hasObservers();
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }
}
