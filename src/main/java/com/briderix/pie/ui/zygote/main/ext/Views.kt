package com.briderix.pie.ui.zygote.main.ext

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/** The activity that hosts this view, if any. */
fun View.findActivity(): Activity? {
    var c = context
    // Unwraps context wrappers until it finds an activity; an application context ends the chain
    // with null.
    while (c is ContextWrapper) {
        if (c is Activity) return c
        c = c.baseContext
    }
    return null
}
