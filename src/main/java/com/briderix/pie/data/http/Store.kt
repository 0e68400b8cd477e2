package com.briderix.pie.data.http

import com.briderix.arch.data.Source
import com.briderix.pie.ui.common.flatMap
import io.reactivex.Observable

/**
 * Asks the server and keeps the last good answer. [fetch] gives the server's answer (its
 * failures as errors); with `withKept` the kept answer comes first, as irrelevant data.
 * [load] gives the kept answer, or an irrelevant source with none kept yet.
 */
class Store<Req, T : Any>(
    private val call: (ApiRequest<Req>) -> Observable<ApiResponse<T>>,
    private val onFetched: (T) -> Unit = {}
) {
    // Volatile so that a load on one thread sees the answer a fetch kept on another.
    @Volatile private var kept: T? = null

    fun fetch(req: Req, keep: Boolean = true, withKept: Boolean = false): Observable<Source<T>> {
        // Deferred so the server is asked on each subscription, not when fetch is called.
        val fetched = Observable.defer { call(req.toApiRequest()) }
            .flatMap { it.flatMap() }
            .doOnNext { if (keep) kept = it; onFetched(it) }
            .map { Source.success(it) }
        // Read now, when fetch is called, not when the result is subscribed to.
        val old = kept
        return if (withKept && old != null) fetched.startWith(Source.irrelevant(old)) else fetched
    }

    fun load(req: Req): Observable<Source<T>> = Observable.fromCallable {
        kept?.let { Source.success(it) } ?: Source.irrelevant()
    }
}
