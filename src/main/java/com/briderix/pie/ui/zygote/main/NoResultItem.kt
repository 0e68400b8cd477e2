/*
 * A static row drawn only from item_no_result; bind sets nothing, so it carries no per-item data.
 */
package com.briderix.pie.ui.zygote.main

import com.briderix.pie.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class NoResultItem : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    }

    override fun getLayout() = R.layout.item_no_result
}
