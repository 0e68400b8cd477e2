/*
 * Shows one lottery as a named row; tapping it opens that lottery's page and passes its category,
 * id, plate type and name to Navigator.
 */
package com.briderix.pie.ui.zygote.main

import com.briderix.pie.R
import com.briderix.pie.databinding.LotteryItemBinding
import com.briderix.pie.data.bean.Lottery
import com.briderix.pie.ui.Navigator
import com.briderix.pie.ui.zygote.main.ext.findActivity
import com.xwray.groupie.databinding.BindableItem

class LotteryItem(val lottery: Lottery) : BindableItem<LotteryItemBinding>() {

    override fun bind(viewBinding: LotteryItemBinding, position: Int) {
        viewBinding.name.text = lottery.lotteryName
        viewBinding.root.setOnClickListener {
            val activity = it.findActivity()
            // The activity is found from the tapped view; if none is found, the tap does nothing.
            if (activity != null) {
                Navigator.openLottery(activity, lottery.categoryId, lottery.id, lottery.plateType, lottery.lotteryName)
            }
        }
    }

    override fun getLayout() = R.layout.item_lottery
}
