package com.briderix.pie.ui.zygote.main

import androidx.recyclerview.widget.GridLayoutManager
import com.briderix.pie.R
import com.briderix.pie.databinding.LotterySectionBinding
import com.briderix.pie.data.bean.HomeIconConfigPage
import com.briderix.pie.data.bean.Lottery
import com.xwray.groupie.a.a_2
import com.xwray.groupie.e_2
import com.xwray.groupie.k

/**
 * Section holding a nested grid of LotteryItem tiles.
 */
class LotterySectionItem(private val data: HomeIconConfigPage) :
    a_2<LotterySectionBinding>() {
    private val section = e_2<k>()

    override fun a(viewBinding: LotterySectionBinding, position: Int) {
        viewBinding.rv.adapter = section
        // Clears the section before adding again, so that rebinding does not duplicate tiles.
        section.d()
        val sequence: String =
            data.lotteryList.joinToString(transform = { s: Lottery -> s.lotteryName })
        // Uses 2 columns only when the joined names contain both "A" and "B", otherwise 3. This
        // needs the RecyclerView to already use a GridLayoutManager.
        if (sequence.contains("A") && sequence.contains("B")) {
            (viewBinding.rv.layoutManager as GridLayoutManager).a(2)
        } else {
            (viewBinding.rv.layoutManager as GridLayoutManager).a(3)
        }
        section.b(data.lotteryList.map { LotteryItem(it) })
    }

    override fun getLayout(): Int {
        return R.layout.item_lottery_section
    }

    override fun getSpanSize(spanCount: Int, position: Int): Int {
        // Always takes 2 spans in the outer grid.
        return 2
    }
}
