package com.briderix.pie.data.http

import com.briderix.pie.base.AppGlobal

/** The JSON body of every API call: the session token and the request itself. */
class ApiRequest<T>(val token: String?, val body: T)

/**
 * Reads the token when the request is built, so a request built before login carries null.
 */
fun <T> T.toApiRequest(): ApiRequest<T> = ApiRequest(AppGlobal.globe.token, this)
