/*
 * Shows a replaceable list of items in RecyclerView rows, each row inflated from its item's own
 * layout. replaceItems swaps the whole list and redraws every row. A row takes the click listener
 * and image loader that are set when it binds, so set them before items arrive.
 */
package com.briderix.arch.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter for [SimpleRecyclerItem]s: the view type is the item's layout, `android.R.id.text1`
 * shows its text, `android.R.id.icon` goes through the image loader, and one click listener
 * serves every row (find the row's item with [AdapterUtils.getHolder]).
 */
class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
    private val items = mutableListOf<SimpleRecyclerItem>()
    private var clickListener: View.OnClickListener? = null
    private var imageLoader: ItemImageLoader? = null

    fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    fun setImageLoader(loader: ItemImageLoader?) {
        imageLoader = loader
    }

    fun replaceItems(newItems: List<SimpleRecyclerItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The layout resource id is also the view type, so onCreateViewHolder gets it as viewType and
     * inflates it directly, and items with the same layout share recycled holders.
     */
    override fun getItemViewType(position: Int) = items[position].layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = ItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        // AdapterUtils.getHolder walks up from a clicked child view to the view whose tag is this
        // holder.
        holder.itemView.tag = holder
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.item = item
        holder.itemView.findViewById<TextView>(android.R.id.text1)?.text = item.text
        // The item is set on the holder before this line so the loader can read it. A row with no
        // icon view, or an adapter with no loader, loads no image.
        holder.itemView.findViewById<ImageView>(android.R.id.icon)?.let { imageLoader?.loadImage(it, holder) }
        holder.itemView.setOnClickListener(clickListener)
    }
}
