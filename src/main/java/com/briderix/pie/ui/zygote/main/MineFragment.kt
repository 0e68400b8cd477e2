package com.briderix.pie.ui.zygote.main

import com.briderix.pie.ui.common.BlankFragment

/** The user's own page (a page outside this part of the app). */
class MineFragment : BlankFragment() {
    companion object {
        fun newInstance() = MineFragment()
    }
}
