@file:JvmName("ApiRequests")

package com.briderix.pie.data.http

/** The same as [toApiRequest] on a receiver, for callers that pass the request as an argument. */
fun <T> toApiRequest(req: T): ApiRequest<T> = req.toApiRequest()
