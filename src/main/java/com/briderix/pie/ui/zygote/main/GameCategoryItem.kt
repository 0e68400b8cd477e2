/*
 * Binds one third-party sub-game record into the shared category row and always shows it as
 * recommended: a fixed label, the recommend badge, the record's third-game name as a superscript,
 * and the cutout hidden.
 */
package com.briderix.pie.ui.zygote.main

import android.view.View
import com.briderix.pie.R
import com.briderix.pie.databinding.CategoryItemBinding
import com.briderix.pie.data.bean.PlatformThirdSubGameConfig
import com.briderix.pie.utils.ImageLoader
import com.xwray.groupie.databinding.BindableItem

class GameCategoryItem(val data: PlatformThirdSubGameConfig.Records) :
    BindableItem<CategoryItemBinding>() {
    val record get() = data

    override fun bind(viewBinding: CategoryItemBinding, position: Int) {
        viewBinding.frequentTv.visibility = View.VISIBLE
        // The logo loads only when a URL is present; with a null URL no image load is started.
        data.gameLogoUrl?.run {
            ImageLoader.load(viewBinding.categoryIv, this)
        }
        viewBinding.categoryTv.text = data.gameName
        viewBinding.frequentTv.text = "推荐游戏"
        viewBinding.badge.visibility = View.VISIBLE
        viewBinding.tvSuperscript.text = data.thirdGameName
        viewBinding.tvSuperscript.visibility = View.VISIBLE
        viewBinding.badge.setBackgroundResource(R.drawable.ic_status_recommend)
        viewBinding.cutout.visibility = View.GONE
    }

    override fun getLayout(): Int = R.layout.item_category
}
