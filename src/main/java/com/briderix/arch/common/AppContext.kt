package com.briderix.arch.common

import android.content.Context

/** The application context for the static helpers of this library; the app sets it at start. */
object AppContext {
    /**
     * Reading this before MyApp.onCreate sets it throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
}
