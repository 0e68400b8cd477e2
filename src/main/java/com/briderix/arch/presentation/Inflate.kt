package com.briderix.arch.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** Inflates [id] and wraps the root in the binding class [T], built from its (View) constructor. */
inline fun <reified T> inflate(inflater: LayoutInflater, @LayoutRes id: Int, container: ViewGroup?): T =
    T::class.java.getConstructor(View::class.java).newInstance(inflater.inflate(id, container, false))

object BindingInflater {
    // Must stay inline with a reified [T] to pass the type on. A [T] with no public (View)
    // constructor throws NoSuchMethodException.
    inline fun <reified T> inflate(inflater: LayoutInflater, @LayoutRes id: Int, container: ViewGroup?): T =
        com.briderix.arch.presentation.inflate(inflater, id, container)
}
