package com.briderix.arch.adapter

import android.widget.ImageView

/** Loads the image of the item bound to [holder] into its `android.R.id.icon` view. */
interface ItemImageLoader {
    /**
     * Called on every bind of a recycled row, so read the item from [holder] each time.
     */
    fun loadImage(imageView: ImageView, holder: ItemViewHolder)
}
