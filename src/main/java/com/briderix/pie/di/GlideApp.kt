/*
 * Forwards to Glide.with, so an image request follows the lifecycle of the fragment or context it
 * was started from.
 */
package com.briderix.pie.di

import android.content.Context
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** Entry to Glide for the app's images. */
object GlideApp {
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)
}
