/*
 * Shows one home icon page as a nested grid of LotteryItem rows, kept in an adapter that this item
 * owns and reattaches on every bind.
 */
package com.briderix.pie.ui.zygote.main

import androidx.recyclerview.widget.GridLayoutManager
import com.briderix.pie.R
import com.briderix.pie.databinding.LotterySectionBinding
import com.briderix.pie.data.bean.HomeIconConfigPage
import com.briderix.pie.data.bean.Lottery
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.databinding.BindableItem

class LotterySectionItem(private val data: HomeIconConfigPage) :
    BindableItem<LotterySectionBinding>() {
    private val section = GroupAdapter<GroupieViewHolder>()

    override fun bind(viewBinding: LotterySectionBinding, position: Int) {
        viewBinding.rv.adapter = section
        // Clearing first stops a rebind from adding a second copy of the rows.
        section.clear()
        val sequence: String =
            data.lotteryList.joinToString(transform = { s: Lottery -> s.lotteryName })
        // Names are joined with commas, so names A1 and B2 give "A1, B2". That holds both letters,
        // so the grid gets two columns; a list lacking either letter gets three.
        if (sequence.contains("A") && sequence.contains("B")) {
            (viewBinding.rv.layoutManager as GridLayoutManager).spanCount = 2
        } else {
            (viewBinding.rv.layoutManager as GridLayoutManager).spanCount = 3
        }
        section.addAll(data.lotteryList.map { LotteryItem(it) })
    }

    override fun getLayout(): Int {
        return R.layout.item_lottery_section
    }

    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return 2
    }
}
