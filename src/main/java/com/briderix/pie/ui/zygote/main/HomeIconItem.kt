/*
 * Binds one HomeIconConfigPage into an item_category row for a Groupie list. It loads the icon
 * from a URL, sets the title and subtitle, picks a badge from the lottery label, and shows the
 * cutout only while isSelected is true.
 */
package com.briderix.pie.ui.zygote.main

import android.view.View
import com.briderix.pie.R
import com.briderix.pie.databinding.CategoryItemBinding
import com.briderix.pie.data.bean.HomeIconConfigPage
import com.briderix.pie.utils.ImageLoader
import com.xwray.groupie.databinding.BindableItem

class HomeIconItem(val data: HomeIconConfigPage) : BindableItem<CategoryItemBinding>() {

    /**
     * Read only in bind, so a change shows on screen only after the item is rebound.
     */
    var isSelected = false

    val pageData get() = data

    override fun bind(viewBinding: CategoryItemBinding, position: Int) {
        ImageLoader.loadImage(viewBinding.categoryIv, data.appIconUrl)

        viewBinding.categoryTv.text = data.thirdName
        viewBinding.frequentTv.text = data.subTitle

        if (data.lotteryLabel.isNullOrEmpty()) {
            viewBinding.badge.visibility = View.GONE
        } else {
            viewBinding.badge.visibility = View.VISIBLE
            // Only these two exact label values pick a drawable. Any other non-empty label shows
            // the badge with whatever background the view already has.
            if (data.lotteryLabel == "今日开奖") {
                viewBinding.badge.setBackgroundResource(R.drawable.ic_status_today)
            } else if (data.lotteryLabel == "已开奖") {
                viewBinding.badge.setBackgroundResource(R.drawable.ic_status_bonus)
            }
        }


        viewBinding.cutout.visibility = if (isSelected) View.VISIBLE else View.GONE

        viewBinding.tvSuperscript.visibility = View.GONE
    }

    override fun getLayout(): Int {
        return R.layout.item_category
    }

}
