package com.briderix.arch.data

/**
 * A value on its way from a store: in progress, a success with its data, an error, or
 * irrelevant (nothing to say, or stored data that is not the answer asked for).
 */
class Source<T>(val status: Status, val data: T? = null, val error: Throwable? = null) {
    /**
     * Only SUCCESS counts; an IRRELEVANT source is not a success even when it carries data.
     */
    val isSuccess: Boolean get() = status == Status.SUCCESS
    val isIrrelevant: Boolean get() = status == Status.IRRELEVANT

    companion object {
        fun <T> success(data: T): Source<T> = Source(Status.SUCCESS, data)

        /** Maps a successful [src] through [block]; any other source passes its status and error on. */
        fun <A, B> success(src: Source<A>, block: (Source<A>) -> Source<B>): Source<B> =
            if (src.isSuccess) block(src) else Source(src.status, null, src.error)

        fun <T> inProgress(): Source<T> = Source(Status.IN_PROGRESS)

        fun <T> irrelevant(data: T? = null): Source<T> = Source(Status.IRRELEVANT, data)

        /**
         * An error never carries data, so read [error], not [data].
         */
        fun <T> error(error: Throwable): Source<T> = Source(Status.ERROR, null, error)
    }
}
