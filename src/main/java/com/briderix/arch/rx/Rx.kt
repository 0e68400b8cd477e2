/*
 * RxJava and main-thread helpers. addTo adds a disposable to a composite and returns it for
 * chaining. applySchedulers does the work on the io scheduler and delivers results on the main
 * thread. runDelayed posts a runnable to the main looper after delayMs.
 */
package com.briderix.arch.rx

import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

fun Disposable.addTo(composite: CompositeDisposable): Disposable = apply { composite.add(this) }

/** Works on the io scheduler and delivers on the main thread. */
fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun runDelayed(runnable: Runnable, delayMs: Long) {
    Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs)
}
