package com.briderix.pie.data.http

/** The JSON envelope of every answer: code 0 is a success carrying `body.data`. */
class ApiResponse<T>(val code: Int = 0, val msg: String? = null, val body: Body<T> = Body()) {
    /**
     * [data] is null when the answer carries none, even on a success.
     */
    class Body<T>(val data: T? = null)

    /**
     * Any code other than 0 is a failure, even if data came with it.
     */
    fun status(): Boolean = code == 0

    fun message(): String? = msg
}

/** An answer whose status is not a success, with the server's message. */
class ApiException(message: String?) : RuntimeException(message)
