/*
 * Provides one process-wide event bus on an RxJava PublishSubject, and keeps every subscription in
 * a single composite so that all of them can be cancelled at once.
 */
package com.my.jingtanyun.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 应用内事件总线。事件在发送方的线程上交给订阅者(订阅者自行切换到主线程)；
 * 订阅某类的也收到其子类的事件。unSubcribe 取消总线上的全部订阅。
 */
public class RxBus {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RxBus instance;

    /**
     * Serializing lets send be called from several threads at once without breaking the subject's
     * contract.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    /**
     * After clear the composite still accepts new subscriptions, so the bus stays usable after
     * unSubcribe.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public <T> void subscribe(Class<T> eventType, Consumer<T> consumer) {
        disposables.add(bus.ofType(eventType).subscribe(consumer));
    }

    public void unSubcribe() {
        disposables.clear();
    }
}
