package com.briderix.pie.ui.zygote.main.home

import com.briderix.arch.adapter.SimpleRecyclerItem
import com.briderix.pie.R
import com.briderix.pie.data.bean.HomeApi

object HomeItems {
    /** A cell with an action's logo and name. */
    open class BannerItem(val banner: HomeApi.Action) : SimpleRecyclerItem(R.layout.item_shortcut, banner.name)

    /** A shortcut of the home page's shortcut row. */
    class ShortcutItem(val action: HomeApi.Action) : BannerItem(action)
}
