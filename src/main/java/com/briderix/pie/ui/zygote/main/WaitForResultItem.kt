/*
 * A static row drawn only from item_wait_for_result; bind sets nothing, so it carries no per-item
 * data.
 */
package com.briderix.pie.ui.zygote.main

import com.briderix.pie.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class WaitForResultItem : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    }

    override fun getLayout() = R.layout.item_wait_for_result
}
