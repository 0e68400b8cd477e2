/*
 * Draws the select-all row of the filter list, reusing the filter row layout with a fixed label
 * and a three-way checkmark.
 */
package com.briderix.pie.ui.zygote.main

import android.widget.ImageView
import android.widget.TextView
import com.briderix.pie.R
import com.briderix.pie.utils.tools.Selection
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * This is mutable so the owner can change it and rebind; bind sets no click listener.
 */
class SelectAllItem(
        var state: Selection.SelectState = Selection.SelectState.NoneSelect
) : Item<GroupieViewHolder>(){
    override fun getLayout(): Int = R.layout.item_filter
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val cb = viewHolder.itemView.findViewById<ImageView>(R.id.cb)
        val imageRes = when(state){
            Selection.SelectState.AllSelect->R.drawable.img_check_f
            Selection.SelectState.NoneSelect->R.drawable.img_check_n
            // Partial selection gets a third image of its own.
            Selection.SelectState.PartSelect->R.drawable.img_check_p
        }
        viewHolder.itemView.findViewById<TextView>(R.id.label_tv).text = "全选"
        cb.setBackgroundResource(imageRes)
    }
}
