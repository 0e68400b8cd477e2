package com.briderix.pie.ui.common

import com.briderix.arch.data.Source
import com.briderix.arch.data.Status
import com.briderix.pie.data.http.ApiException
import com.briderix.pie.data.http.ApiResponse
import io.reactivex.Observable

/**
 * An error source with no data, carrying this throwable.
 */
fun <T> Throwable.errorSource(): Source<T> = Source(Status.ERROR, null, this)

/** The answer's data, or an [ApiException] with the server's message when it failed or holds none. */
fun <T> ApiResponse<T>.flatMap(): Observable<T> {
    val data = body.data
    // A successful status with null data is still an error.
    return if (status() && data != null) Observable.just(data) else Observable.error(ApiException(message()))
}
