/*
 * A checkbox row for one lottery in a filter list, where the selection lives in a
 * Selection.SelectionGroup rather than in the item. The group arrives through setGroup, and bind
 * reads the checkmark from it and sends each click back to it as a toggle.
 */
package com.briderix.pie.ui.zygote.main

import android.widget.ImageView
import android.widget.TextView
import com.briderix.pie.R
import com.briderix.pie.data.bean.lottery.QueryAllLottery
import com.briderix.pie.utils.tools.Selection
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class LotteryFilterItem(
        val data: QueryAllLottery,
        private val checked: Boolean
) : Item<GroupieViewHolder>(), Selection.Selectable {

    /**
     * This must be set through setGroup before bind runs, or reading it throws.
     */
    lateinit var group: Selection.SelectionGroup
        private set

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

        viewHolder.itemView.findViewById<TextView>(R.id.label_tv).text = data.lotteryName
        val selected = group.isSelected(this)

        viewHolder.itemView.findViewById<ImageView>(R.id.cb).setBackgroundResource(if (selected) R.drawable.img_check_f else R.drawable.img_check_n)
        viewHolder.itemView.setOnClickListener {
            group.toggle(this)
        }
    }

    override fun getLayout() = R.layout.item_filter

    override fun isChecked(): Boolean {
        return checked
    }

    override fun setGroup(selectionGroup: Selection.SelectionGroup) {
        group = selectionGroup
    }
}
