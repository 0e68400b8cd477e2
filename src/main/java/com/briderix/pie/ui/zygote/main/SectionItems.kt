package com.briderix.pie.ui.zygote.main

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Lists the items of a GroupAdapter in order, one per index from 0 to itemCount - 1; an empty adapter
 * gives an empty list.
 */
fun <VH> GroupAdapter<VH>.getItems() : List<Item<*>> where VH: GroupieViewHolder{
    return (0 until this.itemCount).map {
        this.getItem(it)
    }
}

fun <VH : GroupieViewHolder> GroupAdapter<VH>.toItems() = getItems()
