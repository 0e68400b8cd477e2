package com.briderix.pie.ui

import com.briderix.arch.rx.applySchedulers
import io.reactivex.Observable
import java.net.HttpURLConnection
import java.net.URL

/** The current API line and its latency, measured when a listener is set. */
object LineManager {
    interface LineSelectListener {
        fun onLatency(delay: Long, url: String, lineSelectNumber: String)
    }

    private var url: String? = null
    private var label = ""

    fun setCurrent(url: String?, label: String) {
        this.url = url
        this.label = label
    }

    /** Measures the current line and tells [listener] the delay in ms (0 when it can't be reached). */
    fun setListener(listener: LineSelectListener) {
        // Copied before the background work, so a later setCurrent changes neither what is
        // measured nor what is reported.
        val line = url.orEmpty()
        val label = label
        Observable.fromCallable { latencyOf(line) }.applySchedulers()
            .subscribe({ listener.onLatency(it, line, label) }, {})
    }

    private fun latencyOf(line: String): Long = try {
        val start = System.nanoTime()
        val connection = URL(line).openConnection() as HttpURLConnection
        // Connecting and reading each give up after 3 s.
        connection.connectTimeout = 3000
        connection.readTimeout = 3000
        // Reading the code makes the request complete; the value itself is not needed.
        connection.responseCode
        connection.disconnect()
        ((System.nanoTime() - start) / 1_000_000).coerceAtLeast(1)
    } catch (e: Exception) {
        0L
    }
}
