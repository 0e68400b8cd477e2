/*
 * Events posted from any thread are serialized into one PublishSubject. A subscriber receives only
 * the events posted after it subscribes, and nothing is replayed.
 */
package com.briderix.arch.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** App-wide event bus: codes with optional data. */
object RxBus {
    class Event(val code: Int, val data: Any? = null)

    private val subject = PublishSubject.create<Event>().toSerialized()

    fun post(code: Int) = post(Event(code))

    fun post(event: Event) = subject.onNext(event)

    fun toObservable(): Observable<Event> = subject
}
