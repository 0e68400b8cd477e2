/*
 * Loads a URL into an ImageView with Glide; loadImage first turns a null URL into an empty one.
 */
package com.briderix.pie.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    fun load(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).into(imageView)
    }

    fun loadImage(imageView: ImageView, url: String?) = load(imageView, url.orEmpty())
}
