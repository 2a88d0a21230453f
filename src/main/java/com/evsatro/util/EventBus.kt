package com.evsatro.util

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The app's own event bus over an Rx subject: post an event, subscribe to a type's events.
 */
class EventBus private constructor() {
    /**
     * Serialized so that posts from different threads reach subscribers one at a time. Subscribers
     * get only the events posted after they subscribe.
     */
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = bus.onNext(event)

    /**
     * ofType also passes events of subclasses of eventType.
     */
    fun <T : Any> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

    fun unRegister(disposable: Disposable?) {
        disposable?.dispose()
    }

    companion object {
        private val instance = EventBus()

        fun getInstance(): EventBus = instance
    }
}
