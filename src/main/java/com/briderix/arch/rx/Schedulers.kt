@file:JvmName("SchedulerFunctions")

package com.briderix.arch.rx

import io.reactivex.Observable

/** The same as [Observable.applySchedulers], for callers that wrap a whole chain. */
fun <T> applySchedulers(observable: Observable<T>): Observable<T> = observable.applySchedulers()
