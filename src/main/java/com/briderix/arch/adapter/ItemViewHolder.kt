/*
 * Holds the item bound to a row, which getItem returns cast unchecked to whatever type the caller
 * asks for.
 */
package com.briderix.arch.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    internal var item: SimpleRecyclerItem? = null

    @Suppress("UNCHECKED_CAST")
    fun <T> getItem(): T = item as T
}
