package com.briderix.pie.ui.zygote.main

import com.briderix.pie.ui.common.BlankFragment

/** The order records page (a page outside this part of the app). */
class OrderFragment : BlankFragment() {
    companion object {
        fun newInstance() = OrderFragment()
    }
}
